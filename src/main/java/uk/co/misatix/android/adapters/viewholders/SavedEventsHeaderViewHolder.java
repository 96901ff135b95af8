/*
 * Shows the saved-activity count and, when a date string is given, a last-updated line built by
 * decoding that string and formatting it as a friendly date.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.Dates;

public class SavedEventsHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.saved_events) TextView savedEvents;
    @BindView(R.id.last_updated) TextView lastUpdated;

    protected SavedEventsHeaderViewHolder(View v) {
        super(v);
    }

    public static SavedEventsHeaderViewHolder inflate(ViewGroup parent) {
        return new SavedEventsHeaderViewHolder(getContentView(R.layout.vh_saved_events_header, parent));
    }

    @SuppressLint("SetTextI18n")
    public void setValues(int numSavedEvents, String dateLastUpdated) {
        // Exactly 1 picks the singular string; 0, negatives and anything above 1 pick the plural.
        // No separator is added between the number and the unit, so 3 gives "3" followed directly
        // by the plural text.
        String unit = (numSavedEvents == 1)
                ? context.getString(R.string.saved_activity)
                : context.getString(R.string.saved_activities);

        savedEvents.setText(numSavedEvents + unit);

        // A null date leaves lastUpdated unchanged, so a recycled holder still shows its previous
        // value.
        if (dateLastUpdated != null) {
            String prettyDate = Dates.friendlyDate(Dates.decodeDateTime(dateLastUpdated));
            lastUpdated.setText(context.getString(R.string.last_updated) + prettyDate);
        }
    }

}
