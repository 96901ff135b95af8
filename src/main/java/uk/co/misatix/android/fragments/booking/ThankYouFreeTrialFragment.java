/*
 * Shows a thank-you screen for a free trial, naming the organiser and offering share and explore
 * buttons. Companion.newInstance stores the activity directly in a field. onViewCreated calls
 * init, which looks up the views with findViewById and wires plain click listeners. Sharing sends
 * the activity's share text through a chooser, logs an eventShare app event and records a one-time
 * tracking action labelled by host type. Exploring opens home and finishes the host.
 */
package uk.co.misatix.android.fragments.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.util.Tracking;

public final class ThankYouFreeTrialFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Set only by Companion.newInstance; both init and onShareClicked handle a null value.
     */
    private Activity activity;

    private final void init() {
        // getView is non-null here because init runs only from onViewCreated.
        TextView description = (TextView) getView().findViewById(R.id.textview_freetrial_info);
        Intrinsics.checkNotNullExpressionValue(description, "textview_freetrial_info");
        // The organiser name is the single format argument, and it is null when the activity or
        // its organiser is missing.
        description.setText(getString(R.string.fragment_free_trial_thank_you_description, activity == null || activity.organiser == null ? null : activity.organiser.getName()));



        Button elevatedButton = (Button) getView().findViewById(R.id.button_freetrial_share);
        elevatedButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View p) {
                onShareClicked();
            }
        }));

        Button elevatedButton1 = (Button) getView().findViewById(R.id.button_freetrial_explore);
        elevatedButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View p) {
                onExploreClicked();
            }
        });
    }

    private final void onExploreClicked() {
        startActivity(HomeActivity.createIntent(getContext(), false));
        android.app.Activity fragmentActivity = getActivity();
        // getActivity can return null once the fragment is detached; finish is then skipped.
        if (fragmentActivity != null) {
            fragmentActivity.finish();
        }

    }

    private final void onShareClicked() {
        Activity activity = this.activity;
        // With no activity, the whole share action is skipped, including the chooser, the app
        // event and the tracking.
        if (activity != null) {

            Intent sharingIntent = new Intent();
            sharingIntent.putExtra("android.intent.extra.TEXT", activity.shareText);
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setType("text/plain");

            startActivity(Intent.createChooser(sharingIntent, "Share Activity"));
            Bundle purchaseParams = new Bundle();
            Activity it1 = activity;
            purchaseParams.putString("content_category", it1.category);
            purchaseParams.putString("content_category_group", it1.categoryGroup);
            purchaseParams.putString("content_name", it1.name);
            purchaseParams.putString("fb_content_id", it1.id.toString());
            purchaseParams.putString("fb_currency", "GBP");
            // The booking is checked and throws if null before its price is read; the address and
            // other fields have no such check.
            Booking booking = activity.booking;
            Intrinsics.checkNotNullExpressionValue(booking, "it.booking");
            purchaseParams.putString("value", booking.getHeadlinePrice());
            purchaseParams.putString("city", it1.address.town);

            // Unlike ThankYouFragment, null values are not removed from the bundle before logging.
            AppEventsLogger.newLogger(getContext()).logEvent("eventShare", purchaseParams);


            if (getContext() instanceof BookingActivity) {
                Tracking.trackActionOnce((new AnalyticsEvent.Builder(getContext()))
                        .setEventFields("Social", "Share", "Booking")
                        .build());
            } else {
                Tracking.trackActionOnce((new AnalyticsEvent.Builder(getContext()))
                        .setEventFields("Social", "Share", "Free Trials")
                        .build());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // No views are looked up here; init waits for onViewCreated so that getView returns this
        // inflated layout.
        return inflater.inflate(R.layout.fragment_booking_thank_you_free_trial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final class Companion {
        private Companion() {
        }

        public final ThankYouFreeTrialFragment newInstance(Activity activity) {
            // A null activity fails here with an exception before any fragment is created.
            Intrinsics.checkNotNullParameter(activity, "activity");
            ThankYouFreeTrialFragment fragment = new ThankYouFreeTrialFragment();
            fragment.activity = activity;

            return fragment;
        }

        /**
         * Takes the marker only to delegate to the private constructor; the static Companion field
         * passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
