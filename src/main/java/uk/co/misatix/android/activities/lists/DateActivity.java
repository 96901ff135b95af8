/*
 * Shows the event list for one date. The date is resolved from a deep-link URL, saved state or the
 * launching intent before the base list activity is created. The adapter is built for that date,
 * and its card actions either open routes or show recommend and share dialogs that report back to
 * the adapter's post listener. Google sign-in and share results return through onActivityResult,
 * and sign-in outcomes go to the callback registered via setGoogleLoginCallback. Empty results
 * show a message view and record a tracking action.
 */
package uk.co.misatix.android.activities.lists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import org.joda.time.LocalDate;

import uk.co.misatix.android.adapters.DateAdapter;
import uk.co.misatix.android.adapters.ListAdapter;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardActionListener;
import uk.co.misatix.android.api.responses.DateEventsResponse;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.misc.ListMessageView;
import uk.co.misatix.android.fragments.ReferFriendFragment;
import uk.co.misatix.android.fragments.home.RecommendOrganiserFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Tracking;
import uk.co.misatix.android.util.URLEncodedUtils;

public class DateActivity extends ListActivity implements GoogleLoginListener {

    /**
     * These request codes route results in onActivityResult, and onLoginClick also starts the
     * sign-in intent with RC_SIGN_IN.
     */
    private static final int RC_SIGN_IN = 10;
    private static final int SHARE_CODE = 55;
    /**
     * The date whose events are listed; onCreate sets it before super.onCreate, and
     * onSaveInstanceState persists it across recreation.
     */
    private LocalDate date;
    private GoogleLoginCallback googleLoginCallback;
    private String appliedTimeFilter = null;

    @Override
    public void onEmptyList() {
        super.onEmptyList();

        // The container is cleared first so that repeated empty results replace the message view
        // instead of stacking several.
        removableContainer.removeAllViews();

        // Message variant 1 is shown only for today with no filters applied; any other date, or
        // today with filters, gets variant 0 and is tracked as a filter miss.
        if (Dates.isDateToday(date) && Configuration.getFilters().isEmpty()) {
            removableContainer.addView(new ListMessageView(this, this, 1));
            Tracking.trackAction("No Results", "Day", null);
        } else {
            removableContainer.addView(new ListMessageView(this, this, 0));
            Tracking.trackAction("No Results", "Filter", null);
        }

    }

    /**
     * From a date picker the supplied title is ignored and replaced by the formatted date, and
     * customDate is set to true, which makes getDayName report "Pick a Date".
     */
    public static Intent createIntent(Context context, LocalDate date, String title, boolean isFromDatePicker) {
        Intent intent = new Intent(context, DateActivity.class);
        intent.putExtra("date", date);
        if (!isFromDatePicker) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", Dates.formatDateWithSuffix(date, true));
        }
        intent.putExtra("customDate", isFromDatePicker);
        return intent;
    }

    public LocalDate getDate() {
        return date;
    }

    @Override
    protected ListAdapter createAdapter() {
        ListAdapter<DateEventsResponse> adapter = new DateAdapter(date);
        // Link and countdown clicks both normalise the URL and open it as a route. Recommend and
        // share read the activity's adapter field at click time rather than this local variable.
        adapter.setMultiPurposeCardActionListener(
                new MultiPurposeCardActionListener() {
                    @Override
                    public void onLinkClicked(String destinationURL) {
                        Destination.openRoute(DateActivity.this, URLEncodedUtils.normalizeDestinationURL(destinationURL));
                    }

                    @Override
                    public void onCountdownClicked(String destinationURL) {
                        Destination.openRoute(DateActivity.this, URLEncodedUtils.normalizeDestinationURL(destinationURL));
                    }

                    @Override
                    public void onRecommendClicked() {
                        RecommendOrganiserFragment
                                .Companion
                                .newInstance(DateActivity.this.adapter.getMultiPurposeCardPostListener())
                                .show(getSupportFragmentManager(), RecommendOrganiserFragment.class.toString());
                    }

                    @Override
                    public void onShareClicked(MultiPurposeCard multiPurposeCard) {
                        // The callback passed to the share dialog notifies the adapter's post
                        // listener, the same step that a SHARE_CODE result triggers.
                        ReferFriendFragment.Companion.newInstance(multiPurposeCard.getShareURL(), multiPurposeCard.getShareText().shortText, "Share Hoop", () -> {
                            DateActivity.this.adapter.getMultiPurposeCardPostListener().onPostAction();
                            return null;
                        }).show(getSupportFragmentManager(), ReferFriendFragment.class.toString());
                    }
                });
        return adapter;
    }

    @Override
    public String getListScreenName() {
        // Example: a picker-launched screen yields "Days_Pick a Date"; otherwise the activity
        // title is used, so a title of "Tomorrow" yields "Days_Tomorrow".
        return "Days_" + getDayName();
    }

    private String getDayName() {
        if (getIntent() != null && getIntent().getBooleanExtra("customDate", false)) {
            return "Pick a Date";
        }
        return getTitle().toString();
    }

    @Override
    protected void onSearchComplete(LocationSearchResult locationItem) {
        Tracking.track(new AnalyticsEvent.Builder(this)
                .setEventFields("Search", "Day", getDayName())
                .setLocation(locationItem.getLocation())
                .setSearchQuery(locationItem.name)
                .build());
    }

    @Override
    protected void remindOrganiser() {
        //do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A share result notifies the adapter's post listener whatever the resultCode is.
        if (requestCode == SHARE_CODE) {
            adapter.getMultiPurposeCardPostListener().onPostAction();
        } else if (requestCode == RC_SIGN_IN) {
            // resultCode is not checked because the returned task carries success or failure.
            // googleLoginCallback must already be registered through setGoogleLoginCallback.
            Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLoginCallback.onResult(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A destinationURL extra takes precedence even over saved state, so on recreation a today
        // or tomorrow link is recomputed from the current clock rather than restored.
        if (getIntent().hasExtra("destinationURL")) {
            String intentDestinationUrl = getIntent().getStringExtra("destinationURL");
            switch (intentDestinationUrl) {
                case "activity://d/today/":
                    date = new LocalDate();
                    getIntent().putExtra("title", Dates.friendlyDate(date));
                    break;
                case "activity://d/tomorrow/":
                    date = new LocalDate().plusDays(1);
                    getIntent().putExtra("title", Dates.friendlyDate(date));
                    break;
                default:
                    // Other deep links carry the date as a string extra to decode; if that extra
                    // is missing, date stays null.
                    String intentDate = getIntent().getStringExtra("date");
                    if (intentDate != null) {
                        date = Dates.decodeDate(intentDate);
                        getIntent().putExtra("title", Dates.formatDateWithSuffix(date, true));
                    }
            }
        } else if (savedInstanceState != null) {
            date = (LocalDate) savedInstanceState.getSerializable("date");
        } else {
            // Plain launches from createIntent carry date as a serialized LocalDate, and
            // getExtras() must be non-null here.
            date = (LocalDate) getIntent().getExtras().getSerializable("date");
        }

        // This runs last so that date and the title extra are already final if base-class setup
        // calls back into createAdapter or getListScreenName.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving date lets the savedInstanceState branch in onCreate restore it when no
        // destinationURL extra is present.
        outState.putSerializable("date", date);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoginClick(Intent intent) {
        // Starting with RC_SIGN_IN makes the result reach the sign-in branch of onActivityResult.
        startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    public void setGoogleLoginCallback(GoogleLoginCallback googleLoginCallback) {
        this.googleLoginCallback = googleLoginCallback;
    }

}
