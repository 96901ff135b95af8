/*
 * Shows an activity's featured review together with the organiser's average star rating and a link
 * to read every review. setActivity fills the views from the activity. A tap on the link asks the
 * hosting EventActivity to show its reviews screen, so this view only works inside that activity's
 * context. Each constructor inflates the layout and binds the fields before any setter can be
 * used.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.components.lists.ReviewView;
import uk.co.misatix.android.components.misc.StarRatingView;
import uk.co.misatix.android.models.activity.Activity;

public class ActivityReviewView extends RelativeLayout {

    @BindView(R.id.text_view_read_all)
    TextView textViewReadAll;

    @BindView(R.id.layout_rating)
    StarRatingView layoutRating;

    @BindView(R.id.layout_review)
    ReviewView layoutReview;

    @BindView(R.id.layout_read_all)
    RelativeLayout layoutReadAll;

    public ActivityReviewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view; the bind call that follows needs those
        // children present.
        LayoutInflater.from(context).inflate(R.layout.component_activity_review, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The context cast throws ClassCastException if the view sits in any context other than an
     * EventActivity.
     */
    @OnClick(R.id.text_view_read_all)
    public void onTextViewReadAllClick() {
        ((EventActivity) getContext()).showReviewsFragment();
    }

    public ActivityReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ActivityReviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * activity and its organiser must be non-null; only the organiser's reviews and their counts
     * may be missing.
     */
    public void setActivity(Activity activity) {
        layoutReview.setReview(activity.review);
        // A total of exactly 1 hides the read-all row and leaves the rating untouched; missing
        // reviews, missing counts or any other total take the first branch.
        if (activity.organiser.getReviews() == null || activity.organiser.getReviews().getCounts() == null || activity.organiser.getReviews().getCounts().getTotal() != 1) {
            if (activity.organiser.getReviews() != null && activity.organiser.getReviews().getAverageRating() != null) {
                layoutRating.setRating(0, activity.organiser.getReviews().getAverageRating());
            } else {
                layoutRating.setVisibility(View.GONE);
            }

            if (activity.organiser.getReviews() != null && activity.organiser.getReviews().getCounts() != null) {
                // Example: a total of 12 gives "Read all 12 ratings and reviews"; with no counts
                // the text stays as laid out.
                textViewReadAll.setText(String.format("Read all %s ratings and reviews", activity.organiser.getReviews().getCounts().getTotal()));
            }
        } else {
            layoutReadAll.setVisibility(View.GONE);
        }
    }
}
