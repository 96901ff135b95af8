/*
 * Shows a list of venue ratings in a RecyclerView, one row per rating with its name and a star
 * display set from the rating. The adapter keeps a single list reference, which setData replaces.
 * getItemCount and onBindViewHolder both read that reference and treat null as an empty list.
 * onCreateViewHolder inflates a row, and ViewHolder.bind fills in its text and stars.
 */
package uk.co.misatix.android.components.events.events;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.models.activity.VenueRating;

public final class VenueRatingAdapter extends RecyclerView.Adapter<VenueRatingAdapter.ViewHolder> {


    /**
     * Holds one inflated rating row; each bind looks up the child views again instead of caching
     * them.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {

            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * A null model leaves the row untouched, so its views keep whatever they last showed.
         */
        public final void bind(VenueRating venueRatingModel) {

            if (venueRatingModel != null) {
                TextView textViewName = (TextView) this.itemView.findViewById(R.id.textview_cell_activity_venue_rating);
                Intrinsics.checkExpressionValueIsNotNull(textViewName, "itemView.textview_cell_activity_venue_rating");
                textViewName.setText(venueRatingModel.getName());

                StarSelectorView starSelectorView = (StarSelectorView) this.itemView.findViewById(R.id.starselector_cell_activity_venue_rating);
                Intrinsics.checkExpressionValueIsNotNull(starSelectorView, "itemView.starselector_cell_activity_venue_rating");
                // enableStars(false) runs before the rating is applied; the (int) cast drops any
                // fraction, so a rating of 4.5 passes 4.
                starSelectorView.enableStars(false);
                ((StarSelectorView) this.itemView.findViewById(R.id.starselector_cell_activity_venue_rating)).setCurrentSelectedStar((int) venueRatingModel.getStarRating());
            }
        }
    }


    /**
     * Null until setData is first called, and null again if setData is given null.
     */
    private List<VenueRating> data;

    public final List<VenueRating> getData() {

        return this.data;
    }


    @Override
    public int getItemCount() {

        List venueRatingModels = this.data;

        return venueRatingModels != null ? venueRatingModels.size() : 0;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row; later edits to that same list
     * need another notification to show.
     */
    public final void setData(List<VenueRating> list) {

        this.data = list;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");

        List<VenueRating> venueRatingModels = this.data;

        // position stays below getItemCount, so get is in range while data is non-null; a null
        // list passes null, which bind ignores.
        viewHolder.bind(venueRatingModels != null ? venueRatingModels.get(position) : null);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");

        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // parent while RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_activity_venue_rating, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ue_rating, parent, false)");

        return new ViewHolder(view);
    }
}
