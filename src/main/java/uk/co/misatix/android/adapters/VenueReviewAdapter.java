/*
 * Shows one row per review option, with a title, an optional subtitle and a star selector. A star
 * tap is written straight into the ReviewOption held in the list passed to setReviewOptionList. As
 * a result, getReviewOptionList returns that same list carrying the chosen ratings. After each tap
 * the adapter calls onStarClick if a listener is set, and because no value is passed, any rating
 * must be read back from the list.
 */
package uk.co.misatix.android.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.models.review.ReviewOption;

public class VenueReviewAdapter extends RecyclerView.Adapter<VenueReviewAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's reference, and ratings are set on the elements of this list.
     */
    private List<ReviewOption>  reviewOptionList;
    private VenueReviewListener venueReviewListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_cell_venue_review_title)
        TextView titleTV;

        @BindView(R.id.textview_cell_venue_review_subtitle)
        TextView subtitleTV;

        @BindView(R.id.starselector_cell_venue_review)
        StarSelectorView starSelectorView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void setupView(ReviewOption option) {
            titleTV.setText(option.getTitle());
            // A null subtitle hides the view with GONE so the row collapses, and the text is
            // cleared too, so a recycled row keeps no old subtitle.
            if (option.getSubtitle() != null) {
                subtitleTV.setText(option.getSubtitle());
                subtitleTV.setVisibility(View.VISIBLE);
            } else {
                subtitleTV.setText("");
                subtitleTV.setVisibility(View.GONE);
            }

            // A reused row shows the rating of the option it now shows; no listener is told of it.
            starSelectorView.setReviewStarListener(null);
            starSelectorView.setCurrentSelectedStar(option.getStarRating());

            // The lambda captures the option from this bind, so a tap always updates the option
            // the row currently shows.
            starSelectorView.setReviewStarListener(value -> {
                option.setStarRating(value);
                starSelected();
            });
        }

    }


    /**
     * The listener is optional. With none set, ratings are still stored in the options.
     */
    private void starSelected() {
        if (venueReviewListener != null) {
            venueReviewListener.onStarClick();
        }
    }

    public List<ReviewOption> getReviewOptionList() {
        return reviewOptionList;
    }

    public VenueReviewListener getVenueReviewListener() {
        return venueReviewListener;
    }

    @Override
    public int getItemCount() {
        if (reviewOptionList != null) {
            return reviewOptionList.size();
        }
        return 0;
    }

    public void setReviewOptionList(List<ReviewOption> options) {
        this.reviewOptionList = options;
        notifyDataSetChanged();
    }

    public void setVenueReviewListener(VenueReviewListener listener) {
        this.venueReviewListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setupView(reviewOptionList.get(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_venue_review, parent, false);
        return new ViewHolder(view);
    }

    public interface VenueReviewListener {
        /**
         * Called after every star tap, once the new rating has been saved in the option.
         */
        void onStarClick();
    }


}
