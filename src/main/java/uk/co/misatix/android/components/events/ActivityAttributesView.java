/*
 * Shows up to three attribute chips from a list of strings and reveals a read-all link only when
 * the list holds more. Each constructor inflates the layout into this view and binds the two child
 * fields, so setupView can be called only after a constructor has finished.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.AttributeView;
import uk.co.misatix.android.util.Screen;

public class ActivityAttributesView extends RelativeLayout {
    /**
     * Cap on the number of chips drawn, and also the count above which the read-all link appears.
     */
    static final int MAX_ATTRIBUTE = 3;

    @BindView(R.id.layout_attributes_container)
    LinearLayout layoutAttributesContainer;

    @BindView(R.id.text_view_read_all)
    TextView textViewReadAll;

    public ActivityAttributesView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_activity_attributes, this, true);
        ButterKnife.bind(this);
    }

    /**
     * With five attributes the link turns VISIBLE and gets the listener, chips 0 to 2 are added,
     * and the loop returns at index 3. With three or fewer the link is GONE, gets no listener, and
     * every item is added. An empty list adds nothing.
     */
    public void setupView(List<String> attributes, View.OnClickListener onClickListener) {
        textViewReadAll.setVisibility((attributes.size() > MAX_ATTRIBUTE) ? VISIBLE : GONE);
        if (textViewReadAll.getVisibility() == VISIBLE) {
            textViewReadAll.setOnClickListener(onClickListener);
        }

        for (int i = 0; i < attributes.size(); i++) {
            if (i >= MAX_ATTRIBUTE) {
                return;
            }

            // Create the attribute view.
            AttributeView attributeView = new AttributeView(getContext(), attributes.get(i), Screen.convertDpToPixel(8.0F), false);
            layoutAttributesContainer.addView(attributeView);
        }
    }

    public ActivityAttributesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityAttributesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ActivityAttributesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
