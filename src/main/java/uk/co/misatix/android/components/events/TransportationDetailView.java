/*
 * Inflates the transportation detail layout into itself and sets no data. The two shorter
 * constructors forward null attributes and style 0, so each path inflates exactly once.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class TransportationDetailView extends RelativeLayout {

    public TransportationDetailView(Context context) {
        this(context, null);
    }

    public TransportationDetailView(Context context,
                                    AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransportationDetailView(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.component_event_transportation_detail, this, true);
        ButterKnife.bind(this);
    }
}
