/*
 * Shows an event's website in a WebView with a bottom booking bar and toolbar save and share
 * actions, and reports back to the caller when closed. The event arrives as a serialized Activity
 * model in the launch intent; onCreate loads its websiteURL, sets up the booking bar, and tints
 * the save icon from hasSaved. Choosing a booking option from the bottom sheet finishes with the
 * option's destination URL, while back navigation finishes with only the saved flag; both use
 * RESULT_OK. Google sign-in results are handed to whichever callback setGoogleLoginCallback stored
 * last.
 */
package uk.co.misatix.android.activities.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.app.BusProvider;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.events.EventBookingView;
import uk.co.misatix.android.components.events.listeners.OnBookingClickListener;
import uk.co.misatix.android.fragments.SignUpDialogFragment;
import uk.co.misatix.android.fragments.booking.BookingOptionsBottomSheetFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class WebBookingActivity extends BaseActivity implements OnBookingClickListener, GoogleLoginListener {

    /**
     * Both keys are private, so whoever receives the result has to read the saved flag with the
     * literal string "eventSavedExtra".
     */
    private static final String EXTRA_EVENT = "eventExtra";
    private static final String EXTRA_EVENT_SAVED = "eventSavedExtra";
    /**
     * Neither of these is used inside this class; the chosen option is returned under the literal
     * key "destinationURL" instead.
     */
    public static final String SELECTED_BOOKING_OPTION = "selectedBookingOption";
    public static final int SELECT_BOOKING_OPTION_REQUEST = 2665;

    @BindView(R.id.booking_webview) WebView webView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @BindView(R.id.booking_button_view_shadow) View bookingButtonShadow;
    @BindView(R.id.booking_button_view) EventBookingView eventBookingView;

    @BindView(R.id.save) ImageView saveButton;
    @BindView(R.id.share) ImageView shareButton;

    private Activity activity;
    private GoogleLoginCallback googleLoginCallback;

    /**
     * Request code for the Google sign-in intent started in onLoginClick and matched in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 10;

    /**
     * The event is put in as a Serializable, which matches the getSerializableExtra call in
     * onCreate. Its name is also stored under the "title" key.
     */
    public static Intent createIntent(Context context, Activity activity) {
        Intent intent = new Intent(context, WebBookingActivity.class);
        intent.putExtra(EXTRA_EVENT, activity);
        intent.putExtra("title", activity.name);

        return intent;
    }

    /**
     * Called from the bottom sheet's selection callback. The saved flag is returned alongside the
     * URL, so the caller sees any save toggle made on this screen even when a booking option ends
     * the activity.
     */
    private void selectedBookingOption(String destinationURL) {
        Intent intent = new Intent();
        intent.putExtra("destinationURL", destinationURL);
        intent.putExtra(EXTRA_EVENT_SAVED, activity.hasSaved);

        setResult(RESULT_OK, intent);
        finishAfterTransition();
    }

    /**
     * Returns an empty name while activity is unset, which happens only before onCreate reads the
     * intent.
     */
    @Override public String getScreenName() {
        if (activity != null) {
            return "Event_Web_" + activity.getScreenNameWithDate();
        }
        return "";
    }

    @Override protected int getContentView() {
        return R.layout.activity_web_booking;
    }

    /**
     * Only sign-in results are handled; other request codes are ignored. googleLoginCallback must
     * have been set through setGoogleLoginCallback before the sign-in flow returns.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLoginCallback.onResult(task);
        }
    }

    /**
     * Back also reports RESULT_OK rather than cancelled, so the caller always gets the current
     * hasSaved value, including after a toggle.
     */
    @Override public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EVENT_SAVED, activity.hasSaved);

        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Logs a "Booking/Book" event, plus a "Free Trials/Book" event when a free trial exists, and
     * then opens the option sheet. A null option list is treated as empty, and an empty list
     * returns after the logging, so a tap with no options records the events but shows nothing.
     */
    @Override public void onBookingClick() {
        if (activity != null && activity.booking != null) {
            Tracking.trackActionOnce(new AnalyticsEvent.Builder(this)
                                             .setEventFields("Booking", "Book",
                                                             "Website")
                                             .setReferer(Tracking.TrackedActivity.getReferer())
                                             .setEntityID(Tracking.TrackedActivity.getId())
                                             .build());
            if (activity.booking.isFreeTrialAvailable()) {
                Tracking.trackActionOnce(new AnalyticsEvent.Builder(this)
                                                 .setEventFields("Free Trials", "Book",
                                                                 "Website")
                                                 .setReferer(Tracking.TrackedActivity.getReferer())
                                                 .setEntityID(Tracking.TrackedActivity.getId())
                                                 .build());
            }

            List<Booking.BookingOption> bookingOptions;
            if (activity.booking.getOptions() != null) {
                bookingOptions = activity.booking.getOptions();
            }
            else {
                bookingOptions = new ArrayList<>();
            }
            if (bookingOptions.isEmpty()) {
                return;
            }
            // The sheet receives the free-trial flag as well as the options, and picking one
            // finishes this activity through selectedBookingOption.
            BookingOptionsBottomSheetFragment fragment =
                    BookingOptionsBottomSheetFragment.newInstance(bookingOptions,
                                                                  activity.booking.isFreeTrialAvailable(),
                                                                  bookingOption -> {
                                                                      selectedBookingOption(bookingOption
                                                                                                    .getDestinationURL());
                                                                  });
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry the event, because the lines below dereference activity and its
        // websiteURL straight away.
        activity = (Activity) getIntent().getSerializableExtra(EXTRA_EVENT);
        // Creating the client shows the progress bar and its onPageFinished hides it, so the bar
        // covers the first page load.
        webView.setWebViewClient(new BookingWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(getResources().getColor(R.color.fragment_booking_web_background));
        // JavaScript is enabled before loading, so scripts on the event site run from the first
        // page.
        webView.loadUrl(activity.websiteURL.toString());

        if (getToolbar() != null) {
            // The toolbar up arrow reuses onBackPressed, so it returns the same saved-flag result
            // as the system back button.
            getToolbar().setNavigationOnClickListener((view) -> {
                onBackPressed();
            });
        }

        // Without booking data, both the booking bar and its shadow are hidden. With it, the bar
        // is filled from the event and view events are logged.
        if (activity.booking != null) {
            eventBookingView.setView(this, activity);

            // Track book options
            List<Booking.BookingOption> bookingOptions = activity.booking.getOptions();

            // "Booking/View" is logged only when at least one option exists, whereas
            // onBookingClick logs before it checks the options.
            if (bookingOptions != null && bookingOptions.size() > 0) {
                Tracking.trackActionOnce(new AnalyticsEvent.Builder(this)
                                                 .setEventFields("Booking", "View",
                                                                 "Website")
                                                 .setReferer(Tracking.TrackedActivity.getReferer())
                                                 .setEntityID(Tracking.TrackedActivity.getId())
                                                 .build());
            }

            if (activity.booking.isFreeTrialAvailable()) {
                Tracking.trackActionOnce(new AnalyticsEvent.Builder(this)
                                                 .setEventFields("Free Trials", "View",
                                                                 "Website")
                                                 .setReferer(Tracking.TrackedActivity.getReferer())
                                                 .setEntityID(Tracking.TrackedActivity.getId())
                                                 .build());
            }
        }
        else {
            eventBookingView.setVisibility(View.GONE);
            bookingButtonShadow.setVisibility(View.GONE);
        }

        // The bookmark colour reflects hasSaved, and onFavouriteClick swaps between these same two
        // colours when it toggles.
        if (activity.hasSaved) {
            saveButton.setImageDrawable(Tint
                                                .tintDrawable(this, R.drawable.ic_bookmark,
                                                              R.color.vh_card_event_star_saved));
        }
        else {
            saveButton.setImageDrawable(Tint
                                                .tintDrawable(this, R.drawable.ic_bookmark,
                                                              R.color.event_activity_toolbar_item));
        }

        shareButton.setImageDrawable(Tint
                                             .tintDrawable(this, R.drawable.icon_share_android,
                                                           R.color.event_activity_toolbar_item));
    }

    @OnClick(R.id.save)
    public void onFavouriteClick() {
        // Only a signed-in user who is not a guest may toggle the save. Anyone else gets the
        // sign-up dialog, and hasSaved stays unchanged.
        User user = User.from(this);
        if (user != null && !user.isGuest()) {
            if (activity.hasSaved) {
                activity.hasSaved = false;
                saveButton.setImageDrawable(Tint
                                                    .tintDrawable(this, R.drawable.ic_bookmark,
                                                                  R.color.event_activity_toolbar_item));
                // The change is announced on the shared bus as a three-string array of action tag,
                // event id and this screen's name, so subscribers must expect that order.
                BusProvider.getInstance().post(new String[] {"HAS_DELETED", activity.id.toString(), getScreenName()});
            }
            else {
                activity.hasSaved = true;
                saveButton.setImageDrawable(Tint
                                                    .tintDrawable(this, R.drawable.ic_bookmark,
                                                                  R.color.vh_card_event_star_saved));
                BusProvider.getInstance().post(new String[] {"HAS_SAVED", activity.id.toString(), getScreenName()});
            }
        }
        else {
            SignUpDialogFragment
                    .newInstance("Auth_Modal_Saved Events", activity.id)
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Starts the sign-in intent supplied by the listener; its result comes back through
     * onActivityResult under RC_SIGN_IN.
     */
    @Override public void onLoginClick(Intent signInIntent) {
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.share)
    public void onShareClick() {
        // Sharing opens a plain-text ACTION_SEND chooser with the event's shareText, then logs a
        // "Social/Share" event with this screen's name as the referrer.
        Intent shareIntent = new Intent();
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.shareText);
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share Activity"));

        Tracking.trackActionOnce(new AnalyticsEvent.Builder(this)
                                         .setEventFields("Social", "Share", null)
                                         .setReferer(getScreenName())
                                         .setEntityID(activity.id)
                                         .build());
    }

    @Override public void setGoogleLoginCallback(GoogleLoginCallback callback) {
        googleLoginCallback = callback;
    }

    /**
     * An inner class because it reads progressBar from the enclosing activity, which must already
     * be bound when the client is built.
     */
    public class BookingWebViewClient extends WebViewClient {

        BookingWebViewClient() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden after every finished page, including later navigation within the site;
            // nothing shows the bar again after the first load.
            progressBar.setVisibility(View.GONE);
        }
    }
}
