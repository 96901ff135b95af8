/*
 * Shows one location search result as an address line and a tinted icon. inflate picks the layout
 * from the host context, and setSearchResult then fills the bound address and icon views.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.util.Tint;

public class LocationViewHolder extends BaseViewHolder {

    @BindView(R.id.address)
    TextView addressTextView;

    @BindView(R.id.icon)
    ImageView iconImageView;

    private LocationViewHolder(View v, OnItemClickListener onItemClickListener) {
        super(v, onItemClickListener);
    }

    public static LocationViewHolder inflate(ViewGroup parent, OnItemClickListener listener) {
        int layoutResId;
        // Only a context that is itself a HomeActivity gets vh_card_location. Any other context,
        // including a wrapper around a HomeActivity, falls back to vh_card_location_old.
        if (parent.getContext() instanceof HomeActivity) {
            layoutResId = R.layout.vh_card_location;
        } else {
            layoutResId = R.layout.vh_card_location_old;
        }
        return new LocationViewHolder(getContentView(layoutResId, parent), listener);
    }

    public void setSearchResult(LocationSearchResult result, boolean clusterResult) {
        addressTextView.setText(result.name);
        // For example, clusterResult true gives icon_watch and false gives icon_location. Either
        // way the drawable is tinted blueyGrey before it is set.
        int drawableResId = clusterResult ? R.drawable.icon_watch : R.drawable.icon_location;
        iconImageView.setImageDrawable(Tint.tintDrawable(context, drawableResId, R.color.blueyGrey));
    }
}
