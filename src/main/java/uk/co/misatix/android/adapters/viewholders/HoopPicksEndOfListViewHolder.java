/*
 * Holds an end-of-list row with no data to bind. The private constructor leaves inflate, which
 * uses the vh_hoop_picks_end_of_list layout, as the only way to create one.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;

public class HoopPicksEndOfListViewHolder extends BaseViewHolder {

    private HoopPicksEndOfListViewHolder(View v) {
        super(v);
    }

    public static HoopPicksEndOfListViewHolder inflate(ViewGroup parent) {
        return new HoopPicksEndOfListViewHolder(getContentView(R.layout.vh_hoop_picks_end_of_list, parent));
    }
}
