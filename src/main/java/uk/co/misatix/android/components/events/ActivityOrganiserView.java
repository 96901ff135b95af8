/*
 * Renders an organiser section for an activity: name, founding year, featured award year, an
 * expandable description and a logo, plus contact and website rows. Each constructor inflates the
 * layout and binds the fields. setView then fills the organiser part when an organiser exists,
 * hides it otherwise, and always configures the contact rows from the activity. Contact and
 * website taps are forwarded to an OnAboutClickListener set separately, while the more-info row
 * starts OrganiserActivity itself. The view also implements the expand callback and passes itself
 * to its description's setup.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.components.events.listeners.OnAboutClickListener;
import uk.co.misatix.android.components.events.listeners.OnTextViewExpandListener;
import uk.co.misatix.android.components.misc.CircleImageView;
import uk.co.misatix.android.components.misc.ExpandableTextView;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.util.RemoteImageSize;
import uk.co.misatix.android.util.Tracking;

public class ActivityOrganiserView extends RelativeLayout implements OnTextViewExpandListener {

    @BindView(R.id.contraintlayout_activity_organiser)
    ConstraintLayout organiserCL;

    @BindView(R.id.imageview_activity_organiser_logo)
    CircleImageView imageViewOrganiserLogo;

    @BindView(R.id.textview_activity_organiser_name)
    TextView textViewOrganiserName;

    @BindView(R.id.textview_activity_organiser_establishment_date)
    TextView textViewEstablishmentDate;

    @BindView(R.id.textview_awards)
    TextView awardsTV;

    @BindView(R.id.expandabletextview_activity_organiser_description)
    ExpandableTextView textViewDescription;

    @BindView(R.id.textview_core_details_expand_collapse)
    TextView expandCollapseTextView;

    @BindView(R.id.linearlayout_activity_organiser_awards)
    LinearLayout awardsLL;

    @BindView(R.id.relativelayout_activity_organiser_contact)
    RelativeLayout contactRL;

    @BindView(R.id.relativelayout_activity_organiser_more)
    RelativeLayout moreInfoRL;

    @BindView(R.id.relativelayout_activity_organiser_website)
    RelativeLayout websiteRL;

    /**
     * Read at click time rather than when the row listeners are attached, so it can be set before
     * or after setView. While it is null, contact and website taps do nothing.
     */
    private OnAboutClickListener onAboutClickListener;

    public ActivityOrganiserView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_activity_organiser, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Restores the visibility that setView's null branch removes, then fills each part and hides
     * any part whose source value is null.
     */
    private void setOrganiser(final Organiser organiser, final Activity activity) {
        organiserCL.setVisibility(VISIBLE);
        moreInfoRL.setVisibility(VISIBLE);

        // Set the organiser details.
        textViewOrganiserName.setText(organiser.getName());

        if (organiser.getEstDate() != null) {
            // The year of the establishment date fills the %s after the Est. prefix.
            textViewEstablishmentDate.setText(String.format("Est. %s", organiser.getEstDate().getYear()));
        } else {
            textViewEstablishmentDate.setVisibility(GONE);
        }

        // Set the organiser awards.
        if ((organiser.getAwards() != null) && (organiser.getAwards().getFeatured() != null) && (organiser.getAwards().getFeatured().getYear() != null)) {
            awardsTV.setText(organiser.getAwards().getFeatured().getYear().toString());
            awardsLL.setVisibility(VISIBLE);
        } else {
            awardsLL.setVisibility(GONE);
        }

        //Set organiser description.
        textViewDescription.setup(this, 3);
        if (organiser.getDescription() != null) {
            textViewDescription.setText(organiser.getDescription());
        } else {
            textViewDescription.setVisibility(GONE);
        }

        // Download organiser logo.
        RequestCreator requestLogo = Picasso.with(getContext()).load(RemoteImageSize.getThumbnailImage(organiser.getLogoURL()));
        // The same drawable serves as placeholder and error image, so a slow or failed load shows
        // the default organiser image.
        requestLogo.placeholder(R.drawable.placeholder_organiser);
        requestLogo.error(R.drawable.placeholder_organiser);

        // fit() needs the ImageView to be measured, and centerCrop fills the view's bounds,
        // cropping any overflow.
        requestLogo.fit();
        requestLogo.centerCrop();

        requestLogo.into(imageViewOrganiserLogo);

        // Set click listener to open organiser view.
        this.moreInfoRL.setOnClickListener(view -> {
            // The context is cast to an Activity, so this view must live in an Activity context or
            // the tap throws ClassCastException.
            android.app.Activity currentActivity = (android.app.Activity) getContext();

            // Tracking happens before navigation and is tagged with the activity's id captured by
            // the lambda.
            Tracking.track(new AnalyticsEvent.Builder(currentActivity)
                    .setEventFields("Navigation", "Organiser", "More")
                    .setEntityID(activity.id)
                    .build());

            Intent intent = OrganiserActivity.Companion.createIntent(getContext(), organiser);

            // The logo is shared under the name image_view_organiser_logo. The transition animates
            // only if the started screen gives its view the same name.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(currentActivity,
                    Pair.create(imageViewOrganiserLogo, "image_view_organiser_logo"));
            currentActivity.startActivity(intent, options.toBundle());
        });
    }

    /**
     * An expand hides the label and blanks its text. A collapse only restores the label text and
     * leaves visibility as it was.
     */
    @Override
    public void onChange(TextView textView, boolean isExpanded) {
        // Hide the expand view once expanded.
        if (isExpanded) {
            expandCollapseTextView.setVisibility(GONE);
        }

        // Update the expand text.
        expandCollapseTextView.setText(isExpanded ? "" : getResources().getString(R.string.component_event_core_details_expand));
    }

    /**
     * Each row shows only when its field on the activity is non-null, and activity itself must not
     * be null.
     */
    public void setContact(Activity activity) {
        if (activity.telephone != null) {
            contactRL.setVisibility(VISIBLE);
            contactRL.setOnClickListener(view -> {
                if (onAboutClickListener != null) {
                    onAboutClickListener.onPhoneButtonClick();
                }
            });
        } else {
            contactRL.setVisibility(GONE);
        }

        if (activity.websiteURL != null) {
            websiteRL.setVisibility(VISIBLE);
            websiteRL.setOnClickListener(view -> {
                if (onAboutClickListener != null) {
                    onAboutClickListener.onWebsiteButtonClick();
                }
            });
        } else {
            websiteRL.setVisibility(GONE);
        }
    }

    public void setOnAboutClickListener(OnAboutClickListener onAboutClickListener) {
        this.onAboutClickListener = onAboutClickListener;
    }

    /**
     * activity is required even when the organiser is null, because setContact always reads it.
     */
    public void setView(Organiser organiser, Activity activity) {
        // Set the organiser view.
        if (organiser != null) {
            setOrganiser(organiser, activity);
        } else {
            // Hide the organiser more info view.
            moreInfoRL.setVisibility(GONE);

            // Hide the organiser view.
            organiserCL.setVisibility(GONE);
        }

        // Set contact details.
        setContact(activity);
    }

    public ActivityOrganiserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityOrganiserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
