/*
 * Info panel with a title, a message and one button. Callers fill in the text with setContent and
 * receive button taps through an optional listener, and ButterKnife's generated binding routes the
 * click to onButtonClick.
 */
package uk.co.misatix.android.components.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.listeners.OnInfoClickListener;

public class AuthAgesInfoView extends RelativeLayout {

    @BindView(R.id.message)
    TextView messageTextView;
    private OnInfoClickListener onInfoClickListener;

    @BindView(R.id.positive_button)
    Button positiveButton;

    @BindView(R.id.title)
    TextView titleTextView;

    public AuthAgesInfoView(Context context) {
        this(context, null);
    }

    public AuthAgesInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AuthAgesInfoView(Context context, AttributeSet attributeSet, int defStyleAttrs) {
        super(context, attributeSet, defStyleAttrs);
        // attachToRoot true adds the inflated views as children of this layout, which lets bind
        // find them on the next line.
        LayoutInflater.from(context).inflate(R.layout.component_auth_ages_info, this, true);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.positive_button})
    protected void onButtonClick() {
        if (onInfoClickListener != null)
            onInfoClickListener.onInfoButtonClick();
    }

    /**
     * Replaces all three texts at once, so to keep one unchanged, pass its current value.
     */
    public void setContent(String title, String message, String buttonText) {
        titleTextView.setText(title);
        messageTextView.setText(message);
        positiveButton.setText(buttonText);
    }

    public void setOnInfoClickListener(OnInfoClickListener infoClickListener) {
        onInfoClickListener = infoClickListener;
    }
}
