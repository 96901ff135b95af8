/*
 * Shows one of three fixed messages for a list, chosen by listState, with a button that passes
 * listState back to the listener.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.listeners.OnNoEventsClickListener;

public class ListMessageView extends RelativeLayout {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.retry_button)
    Button retry;


    public ListMessageView(Context context, OnNoEventsClickListener onNoEventsClickListener, int listState) {
        super(context);
        init(context, onNoEventsClickListener, listState);
    }

    private void init(Context context, OnNoEventsClickListener onNoEventsClickListener, int listState) {
        // The layout must be inflated before ButterKnife.bind so that the title, message and retry
        // fields can be found.
        LayoutInflater.from(context).inflate(R.layout.component_list_message, this, true);
        ButterKnife.bind(this);
        // 0 and 1 have their own texts; any other value, negative ones included, gets the
        // location-access text.
        switch (listState) {
            case 0:
                title.setText("No results found");
                message.setText("Try removing a few filters or widening your search.");
                retry.setText("Filter");
                break;
            case 1:
                title.setText("There are no more things to do today");
                message.setText("Discover activities for tomorrow");
                retry.setText("Tomorrow");
                break;
            default:
                title.setText("Location Access");
                message.setText("We need location access to show you things to do nearby. Try searching for a location instead.");
                retry.setText("Settings");
        }

        // The code reported is listState itself; for example, 2 shows the Settings button, which
        // reports 2.
        retry.setOnClickListener(view -> onNoEventsClickListener.onClick(listState));
    }
}
