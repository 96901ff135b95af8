/*
 * A vertical block inflated from its own layout, whose reveal-treats control forwards clicks to an
 * optional OnTreatsViewClickListener.
 */
package uk.co.misatix.android.components.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.profile.listeners.OnTreatsViewClickListener;

public class ProfileTreatsView extends LinearLayout {
    public ProfileTreatsView(Context context) {
        this(context, null);
    }

    public ProfileTreatsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileTreatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_profile_treats, this, true);
        // Binding attaches the click handler for R.id.reveal_treats to onRevealTreatsClick, so it
        // must come after inflation.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.reveal_treats)
    protected void onRevealTreatsClick() {
        // Clicks made while no listener is set are dropped, so the listener may be set at any time
        // or cleared with null.
        if (onTreatsViewClickListener != null)
            onTreatsViewClickListener.onRevealTreatsClick();
    }

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    private OnTreatsViewClickListener onTreatsViewClickListener;

    public void setOnTreatsViewClickListener(final OnTreatsViewClickListener onTreatsViewClickListener) {
        this.onTreatsViewClickListener = onTreatsViewClickListener;
    }
}
