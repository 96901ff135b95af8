/*
 * The current user's profile, kept as one JSON object under a single Preferences key, plus static
 * helpers for settings that apply to the whole device: distance unit, session cookie and session
 * ID. from rebuilds the stored User and attaches Preferences to it. Instance writes go through the
 * transient preferences field, so setContext, the Context constructor or from must run before
 * storeToPreferences or clearData. save also copies ageRanges into AgeChoice storage and stamps
 * lastUpdate. clearData removes user-related keys, signs out of Google and Facebook, and clears
 * the search, age and configuration stores.
 */
package uk.co.misatix.android.models.user;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.models.booking.Card;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.models.review.ReviewPrompt;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Session;

public class User {

    private static final String CURRENT_USER_KEY = "currentUser";
    private static final String DISTANCE_UNIT_KEY = "distanceUnit";
    private static final String SESSION_COOKIE_KEY = "sessionCookie";
    private static final String SESSION_ID_KEY = "sessionID";
    /**
     * Transient so Gson neither writes nor reads it; it is null after the no-argument constructor
     * or deserialization until setContext runs.
     */
    private transient Preferences preferences;
    public UUID id;
    public String firstName, lastName, email, areaName;
    public List<String> ageRanges;
    public DateTime lastUpdate;
    public boolean classesEnabled, notifications, newsletter;
    public String postcode;

    public boolean showNPS;

    public double postcodeLatitude;
    public double postcodeLongitude;
    public boolean ageCheckRequired;
    public boolean hasPassword;
    public List<Card> cards;
    public Integer upcomingTickets;
    public Promotion promotion;
    private String shareText;
    private String shareURL;
    private ReviewPrompt reviewPrompt;
    private Survey survey;

    public User() {
    }

    public User(Context context) {
        preferences = Preferences.from(context);
    }

    /**
     * Returns null for a null context or when no user is stored. The DateTime and Promotion
     * adapters registered here must match how storeToPreferences wrote those fields.
     */
    public static User from(Context context) {
        if (context == null) {
            return null;
        }

        Preferences prefs = Preferences.from(context);

        if (!prefs.contains(CURRENT_USER_KEY)) {
            return null;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DateTime.class, new Dates.DateTimeDeserializer());
        gsonBuilder.registerTypeAdapter(Promotion.class, new Promotion.Deserializer());
        Gson gson = gsonBuilder.create();

        User user = gson.fromJson(prefs.getString(CURRENT_USER_KEY), User.class);
        // Gson leaves the transient preferences field null, so it is reattached before the user is
        // handed out.
        user.setContext(context);

        return user;
    }

    private static UUID generateSessionID(Context context) {
        UUID sessionID = UUID.randomUUID();

        Preferences
                .from(context)
                .putString(SESSION_ID_KEY, sessionID.toString());

        return sessionID;
    }

    /**
     * Only the stored text "km" gives KILOMETRES; an unset or other value gives MILES.
     */
    public static DistanceUnit getDistanceUnit(Context context) {
        if (context == null) {
            return null;
        }

        Preferences prefs = Preferences.from(context);
        String distanceUnit = prefs.getString(DISTANCE_UNIT_KEY);

        if (distanceUnit != null && distanceUnit.equals("km")) {
            return DistanceUnit.KILOMETRES;
        } else {
            return DistanceUnit.MILES;
        }

    }

    public static String getSessionCookie(Context context) {
        if (context == null) {
            return null;
        }

        Preferences prefs = Preferences.from(context);

        return prefs.getString(SESSION_COOKIE_KEY);
    }

    /**
     * On the first call a random UUID is created and stored, so later calls return the same ID for
     * as long as the key stays stored.
     */
    public static UUID getSessionID(Context context) {
        Preferences prefs = Preferences.from(context);

        UUID sessionID;
        if (prefs.contains(SESSION_ID_KEY)) {
            sessionID = UUID.fromString(prefs.getString(SESSION_ID_KEY));
        } else {
            sessionID = generateSessionID(context);
        }

        return sessionID;
    }

    public static void setDistanceUnit(Context context, DistanceUnit distanceUnit) {
        if (context == null) {
            return;
        }

        // Anything other than MILES, including null, is stored as "km".
        Preferences
                .from(context)
                .putString(DISTANCE_UNIT_KEY, (distanceUnit == DistanceUnit.MILES) ? "mi" : "km");
    }

    public static void setSessionCookie(Context context, String cookieValue) {
        if (context == null) {
            return;
        }

        Preferences
                .from(context)
                .putString(SESSION_COOKIE_KEY, cookieValue);
    }

    private void storeToPreferences() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Date and time: the foreground sync compares lastUpdate to the minute.
        gsonBuilder.registerTypeAdapter(DateTime.class, new Dates.LocalDateTimeSerializer());
        Gson gson = gsonBuilder.create();
        preferences.putString(CURRENT_USER_KEY, gson.toJson(this));
    }

    /**
     * The first removals use the attached preferences field, so a context must already be
     * attached; the later steps use the context passed in. The Google options use the same client
     * ID resource as sign-in. signOut returns a task that is not awaited, so this method can
     * return before the Google sign-out finishes.
     */
    public void clearData(Context context) {
        preferences.remove(CURRENT_USER_KEY);

        preferences.remove("has_seen_discount_coach");
        preferences.remove("has_seen_search_coach");
        preferences.remove("SAVED_CHILDREN_BOOKING_INFO");
        preferences.remove("RECENT_SEARCHES_MAIN");

        preferences.remove("SHOW_SHARE_CARD");
        preferences.remove("SHOW_RECOMMEND_CARD");

        preferences.remove("SHOW_CALENDAR_COACH");
        preferences.remove("SHOW_SEARCH_TAB_COACH");

        // Sign out of the Google account used for login
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestEmail();
        gsoBuilder.requestIdToken(context.getString(R.string.google_client_id));
        GoogleSignIn.getClient(context, gsoBuilder.build()).signOut();

        Configuration.reset(context);
        AgeChoice.clear(context);
        LocationSearchResult.clearPreviousResults(context);

        setSessionCookie(context, null);
        Session.clear();

        Preferences.from(context).remove("FORCE_POSTCODE");
        Preferences.from(context).remove("HAS_USED_PUSH_NOTIFICATION_CARD");

        // Facebook logout runs only when a Facebook access token is present.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    public ReviewPrompt getReviewPrompt() {
        return reviewPrompt;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public Survey getSurvey() {
        return survey;
    }

    public boolean isGuest() {
        return id == null;
    }

    /**
     * Active when a promotion exists and it either has no end date or ends in the future.
     */
    public boolean isPromotionActive() {
        return (promotion != null) && (promotion.getEndDate() == null || promotion.getEndDate().isAfterNow());
    }

    /**
     * The context is attached first because storeToPreferences writes through it. Each "min-max"
     * string becomes an AgeChoice, so a badly formed string throws before anything is stored. When
     * ageRanges is null, the previously saved age choices are kept. lastUpdate is set before
     * serializing so the stored JSON carries the save time.
     */
    public void save(Context context) {
        setContext(context);

        if (ageRanges != null) {
            List<AgeChoice> ageChoices = new ArrayList<>();

            for (String ageRange : ageRanges) {
                ageChoices.add(new AgeChoice(ageRange));
            }

            AgeChoice.save(context, ageChoices);
        }
        this.lastUpdate = DateTime.now();
        storeToPreferences();
    }

    public void setContext(Context context) {
        preferences = Preferences.from(context);
    }

    public void setReviewPrompt(ReviewPrompt reviewPrompt) {
        this.reviewPrompt = reviewPrompt;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    @Override
    public String toString() {
        // A missing id marks a guest, matching isGuest.
        if (id == null) {
            return "Guest User";
        }
        return id.toString() + " - " + firstName + " " + lastName;
    }

    public enum DistanceUnit {
        MILES,
        KILOMETRES
    }
}
