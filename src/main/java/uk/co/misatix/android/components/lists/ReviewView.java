/*
 * Shows a single review. Each constructor inflates the review layout into this view. setReview
 * looks up each child view by id and fills it from a Review, hiding the parts whose data is
 * absent. The star selector is always hidden. The attendees, activity line and reply block are
 * shown only when that data is present. Any throwable raised inside setReview, including a checked
 * ParseException from the date, is rethrown through sneakyThrow without being declared.
 */
package uk.co.misatix.android.components.lists;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Locale;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.models.organiser.Review;

public final class ReviewView extends RelativeLayout {

    public ReviewView(Context context) {
        super(context);
        // All three constructors call init, so the layout is inflated whether the view is created
        // in code or from XML.
        init(context);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private final void init(Context context) {
        // Attaching to this makes the layout's views descendants of this view, which every
        // findViewById in setReview relies on.
        LayoutInflater.from(context).inflate(R.layout.component_review, this, true);
    }

    public final void setReview(Review review) {
        // The try covers the whole body, so the checked ParseException from date parsing can leave
        // without a throws clause.
        try {
            // A null review changes nothing, so any content set by an earlier call stays on
            // screen.
            if (review != null) {
                StarSelectorView starselector_review_comment = findViewById(R.id.starselector_review_comment);
                // checkNotNullExpressionValue throws, with the given name in its message, if the
                // id is not found in the inflated layout.
                Intrinsics.checkNotNullExpressionValue(starselector_review_comment, "starselector_review_comment");
                starselector_review_comment.setVisibility(View.GONE);

                String reviewDate = review.getDate();
                // date is true when the value is null or empty. Only a non-empty date updates the
                // date view; otherwise the view keeps whatever text it had.
                boolean date = reviewDate == null || reviewDate.length() == 0;
                if (!date) {

                    // The first format parses the stored day value; the second rewrites it as the
                    // full month name and year. Locale.UK fixes the month names whatever the
                    // device language is.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                    SimpleDateFormat format2 = new SimpleDateFormat("MMMM yyyy", Locale.UK);
                    TextView textview_review_comment_date = findViewById(R.id.textview_review_comment_date);
                    Intrinsics.checkNotNullExpressionValue(textview_review_comment_date, "textview_review_comment_date");
                    // A non-empty date that does not match yyyy-MM-dd makes parse throw
                    // ParseException, which the catch rethrows.
                    textview_review_comment_date.setText(format2.format(format.parse(review.getDate())));
                }

                TextView textview_review_comment_author = findViewById(R.id.textview_review_comment_author);
                Intrinsics.checkNotNullExpressionValue(textview_review_comment_author, "textview_review_comment_author");
                textview_review_comment_author.setText(review.getAuthor());

                ImageView imageview_review_comment_verified = findViewById(R.id.imageview_review_comment_verified);
                Intrinsics.checkNotNullExpressionValue(imageview_review_comment_verified, "imageview_review_comment_verified");
                // The verified badge is either shown or removed from the layout, following the
                // boolean.
                imageview_review_comment_verified.setVisibility(review.isVerified() ? View.VISIBLE : View.GONE);

                TextView textview_review_comment_attendees;
                if (review.getAttendees() != null) {
                    //noinspection ConstantConditions
                    CharSequence attendees = review.getAttendees();
                    Intrinsics.checkNotNullExpressionValue(attendees, "it.attendees");
                    // Attendees are shown only when non-null and non-empty; both other paths set
                    // the view to GONE.
                    boolean hasAttendees = attendees.length() > 0;
                    if (hasAttendees) {

                        textview_review_comment_attendees = findViewById(R.id.textview_review_comment_attendees);
                        Intrinsics.checkNotNullExpressionValue(textview_review_comment_attendees, "textview_review_comment_attendees");
                        textview_review_comment_attendees.setText(review.getAttendees());
                        textview_review_comment_attendees = findViewById(R.id.textview_review_comment_attendees);
                        Intrinsics.checkNotNullExpressionValue(textview_review_comment_attendees, "textview_review_comment_attendees");
                        textview_review_comment_attendees.setVisibility(View.VISIBLE);
                    } else {
                        textview_review_comment_attendees = findViewById(R.id.textview_review_comment_attendees);
                        Intrinsics.checkNotNullExpressionValue(textview_review_comment_attendees, "textview_review_comment_attendees");
                        textview_review_comment_attendees.setVisibility(View.GONE);
                    }
                } else {
                    textview_review_comment_attendees = findViewById(R.id.textview_review_comment_attendees);
                    Intrinsics.checkNotNullExpressionValue(textview_review_comment_attendees, "textview_review_comment_attendees");
                    textview_review_comment_attendees.setVisibility(View.GONE);
                }

                TextView textview_review_comment_activity_name;
                if (review.getActivity() != null) {
                    textview_review_comment_activity_name = findViewById(R.id.textview_review_comment_activity_name);
                    Intrinsics.checkNotNullExpressionValue(textview_review_comment_activity_name, "textview_review_comment_activity_name");
                    Context context = getContext();
                    // The two format arguments, activity name then venue, fill the
                    // review_activity_venue string resource in that order.
                    Object[] formatArgs = new Object[2];
                    //noinspection ConstantConditions
                    Review.Activity activity = review.getActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "it.activity");
                    formatArgs[0] = activity.getName();
                    activity = review.getActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "it.activity");
                    formatArgs[1] = activity.getVenue();
                    String activityVenue = context.getString(R.string.review_activity_venue, formatArgs);
                    textview_review_comment_activity_name.setText(activityVenue);
                    textview_review_comment_activity_name = findViewById(R.id.textview_review_comment_activity_name);
                    Intrinsics.checkNotNullExpressionValue(textview_review_comment_activity_name, "textview_review_comment_activity_name");
                    textview_review_comment_activity_name.setVisibility(View.VISIBLE);
                } else {
                    textview_review_comment_activity_name = findViewById(R.id.textview_review_comment_activity_name);
                    Intrinsics.checkNotNullExpressionValue(textview_review_comment_activity_name, "textview_review_comment_activity_name");
                    textview_review_comment_activity_name.setVisibility(View.GONE);
                }

                TextView textview_review_comment_comment = findViewById(R.id.textview_review_comment_comment);
                Intrinsics.checkNotNullExpressionValue(textview_review_comment_comment, "textview_review_comment_comment");
                // The comment text is always set, even when no other optional part is present.
                textview_review_comment_comment.setText(review.getComment());

                ConstraintLayout constraintlayout_review_reply;
                // The reply block takes its title from the response name and its text from the
                // response comment, and is shown only when a response exists.
                if (review.getResponse() != null) {
                    TextView textview_review_reply_title = findViewById(R.id.textview_review_reply_title);
                    Intrinsics.checkNotNullExpressionValue(textview_review_reply_title, "textview_review_reply_title");
                    //noinspection ConstantConditions
                    Review.Response response = review.getResponse();
                    Intrinsics.checkNotNullExpressionValue(response, "it.response");
                    textview_review_reply_title.setText(response.getName());

                    TextView textview_review_reply_comment = findViewById(R.id.textview_review_reply_comment);
                    Intrinsics.checkNotNullExpressionValue(textview_review_reply_comment, "textview_review_reply_comment");
                    response = review.getResponse();
                    Intrinsics.checkNotNullExpressionValue(response, "it.response");
                    textview_review_reply_comment.setText(response.getComment());

                    constraintlayout_review_reply = findViewById(R.id.constraintlayout_review_reply);
                    Intrinsics.checkNotNullExpressionValue(constraintlayout_review_reply, "constraintlayout_review_reply");
                    constraintlayout_review_reply.setVisibility(View.VISIBLE);
                } else {
                    constraintlayout_review_reply = findViewById(R.id.constraintlayout_review_reply);
                    Intrinsics.checkNotNullExpressionValue(constraintlayout_review_reply, "constraintlayout_review_reply");
                    constraintlayout_review_reply.setVisibility(View.GONE);

                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow raises the original throwable unchanged, keeping its type and stack
            // trace; this throw keyword only satisfies Java's flow rules.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, including checked ones such as ParseException, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is to an erased type variable, so it never fails at runtime; at the call site T
        // is inferred as RuntimeException.
        throw (T) thrown;
    }

}
