/*
 * Sends app analytics to Google Analytics and to Track.INSTANCE, with one method that goes to
 * AppsFlyer instead. Callers build an AnalyticsEvent through the trackScreen, trackAction,
 * trackActionOnce, trackActionWithExtras or trackEventSaving helpers, and each of them ends in
 * track. track sends a screen-view hit when the event has a screen name and an event hit
 * otherwise, tags the hit with two user custom dimensions and any campaign URL, then hands the
 * same event to Track.INSTANCE. All state is static: the Context from init, a lazily created
 * Tracker, the campaign URL, the per-entity record used to drop repeat actions, and the
 * TrackedActivity fields. init must run before any tracking call, because every event builder and
 * tracker lookup reads the stored Context.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.user.User;

/**
 * All members are static, so there is a single tracking state per process, and it changes only
 * when a setter, init or a tracking call writes to it.
 */
public class Tracking {

    /**
     * Set only by init and read by every tracking method except trackAppsflyerEvent, which takes
     * its own Context. It stays null until init runs.
     */
    private static Context context;

    /**
     * Events already sent through trackActionOnce, grouped by entityID. HashMap accepts a null
     * key, so all events without an entity share one list. The code shown only adds entries and
     * never removes them, so the record lasts for the life of the process.
     */
    private static HashMap<UUID, List<AnalyticsEvent>> trackedActions = new HashMap<>();

    /**
     * Stores the Context for every later tracking call. Because the field is static, the Context
     * it refers to stays reachable for as long as the process runs.
     */
    public static void init(Context context) {
        Tracking.context = context;
    }

    /**
     * Overwrites the four matching TrackedActivity fields together, writing null as well if null
     * is passed. The two screen-name fields are not touched here and are set through
     * TrackedActivity's own setters.
     */
    public static void setTrackedActivityInfo(final UUID id, final String referer, final String position, final String orderType) {
        TrackedActivity.id = id;
        TrackedActivity.referer = referer;
        TrackedActivity.position = position;
        TrackedActivity.orderType = orderType;
    }

    /**
     * When non-null, it is attached to every hit that track sends and copied into each event's
     * inboundURL. It stays in force until it is replaced, and setting it to null stops it.
     */
    private static String campaignTrackingUrl;

    public static void setCampaignTrackingUrl(String campaignTrackingUrl) {
        Tracking.campaignTrackingUrl = campaignTrackingUrl;
    }


    /**
     * Creates the Tracker on the first call and returns that same instance afterwards. The method
     * is synchronized so that two threads racing on the first call cannot each create a tracker.
     */
    private static synchronized Tracker getDefaultTracker(Context context) {
        if (tracker == null) {

            tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        }
        return tracker;
    }

    /**
     * Sets the local dispatch period on the GoogleAnalytics singleton again on every call, then
     * returns the shared tracker. The period is in seconds, so queued hits are dispatched about
     * every 10 seconds.
     */
    private static Tracker getTracker(Context context) {

        final int GA_DISPATCH_PERIOD = 10;
        GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

        return getDefaultTracker(context);
    }

    /**
     * Delegates with a null entity ID, so the event carries only the screen name.
     */
    public static void trackScreen(String screenName) {
        trackScreen(screenName, null);
    }

    /**
     * The built event has a screen name, so track sends it as a screen-view hit rather than an
     * event hit.
     */
    public static void trackScreen(String screenName, UUID entityID) {
        track(new AnalyticsEvent.Builder(context)
                .setScreenName(screenName)
                .setEntityID(entityID)
                .build());
    }


    /**
     * Works like the two-argument form but also records the referer on the event. The screen-view
     * hit sent to Google Analytics does not include the referer; only the event forwarded to
     * Track.INSTANCE carries it.
     */
    public static void trackScreen(String screenName, UUID entityID, String referer) {

        track(new AnalyticsEvent.Builder(context)
                .setScreenName(screenName)
                .setEntityID(entityID)
                .setReferer(referer)
                .build());
    }


    /**
     * Cached by getDefaultTracker and null until the first tracking call.
     */
    private static Tracker tracker;

    /**
     * Value for custom dimension 1. It is null when User.from returns no user, "SKIP" for a guest
     * user and "USER" otherwise. User.from is called again for every hit, so a sign-in or sign-out
     * takes effect on the next hit.
     */
    private static String getUserCustomDimension(Context context) {
        User user = User.from(context);
        if (user == null) {
            return null;
        } else {
            String userType = !user.isGuest() ? "USER" : "SKIP";

            return userType;
        }
    }

    /**
     * Value for custom dimension 2. It is "HOOP" only when the user's email is longer than 11
     * characters and its last 11 characters equal the fixed suffix, and null in every other case.
     * The length check keeps substring from getting a negative start index, and an email that is
     * exactly the suffix is not matched. For example, a 12-character email takes substring(1),
     * which is the last 11 characters, and those are compared case-sensitively.
     */
    private static String getHoopCustomDimension(Context context) {
        User user = User.from(context);
        if (user != null && user.email != null && user.email.length() > 11 && user.email.substring(user.email.length() - 11).equals("@hq.example")) {
            return "HOOP";
        } else {
            return null;
        }
    }
    /**
     * Central sender that every helper except trackAppsflyerEvent ends in. It logs the event's
     * toString under a fixed debug tag before anything is sent.
     */
    public static void track(AnalyticsEvent info) {
        Log.d("HOOP-TRK", info.toString());
        Tracker tracker = getTracker(context);
        // The screen name is set on the shared tracker before either branch runs, so it stays on
        // the tracker for later hits until the next call overwrites it.
        tracker.setScreenName(info.screenName); // assume if has screenName will not include other fields


        // A non-null screenName selects a screen-view hit. Otherwise the event's category, action
        // and label are sent as an event hit, and the extra field is added only on that path.
        if (info.screenName != null) {

            // The values for dimensions 1 and 2 come from the current user on each call, and a
            // null value is passed to the builder unchanged.
            HitBuilder<ScreenViewBuilder> builder = new ScreenViewBuilder()
                    .setCustomDimension(1, getUserCustomDimension(context))
                    .setCustomDimension(2, getHoopCustomDimension(context));

            // The same URL supplies the Google Analytics campaign parameters and the event's
            // inboundURL, so both destinations record the same source.
            if (campaignTrackingUrl != null) {
                builder = builder.setCampaignParamsFromUrl(campaignTrackingUrl);
                info.inboundURL = campaignTrackingUrl;
            }

            tracker.send(builder.build());
        } else {    // event

            // Event hits carry the event's category, action and label. The tracker's screen name
            // was set to null above, because this branch runs only when screenName is null.
            HitBuilder<EventBuilder> builder = new EventBuilder()
                    .setCategory(info.category)
                    .setAction(info.action)
                    .setLabel(info.label)
                    .setCustomDimension(1, getUserCustomDimension(context))
                    .setCustomDimension(2, getHoopCustomDimension(context));

            if (campaignTrackingUrl != null) {
                builder = builder.setCampaignParamsFromUrl(campaignTrackingUrl);
                info.inboundURL = campaignTrackingUrl;
            }
            // extra is set under the custom parameter key "extra" only when it is present, so
            // events without an extra carry no such field.
            if (info.extra != null) {
                builder = builder.set("extra", info.extra);
            }

            tracker.send(builder.build());
        }

        // Runs after the Google Analytics send on both paths, so the event forwarded here already
        // has inboundURL filled in whenever a campaign URL is set.
        sendEvent(context, info);
    }

    /**
     * Hands the event to Track.INSTANCE.addAnalyticsEvents together with the given Context.
     */
    private static void sendEvent(Context context, AnalyticsEvent info) {
        Track.INSTANCE.addAnalyticsEvents(info, context);
    }

    /**
     * Static holder for details of the current tracked activity. id, referer, position and
     * orderType are written together by Tracking.setTrackedActivityInfo, while screenName and
     * screenNameWithDate each have their own setter. Each getter returns the last value written,
     * or null before any write.
     */
    public static class TrackedActivity {
        private static UUID id;
        private static String screenName;
        /**
         * Kept separate from screenName: the two are set independently, and neither setter updates
         * the other.
         */
        private static String screenNameWithDate;
        private static String referer;
        private static String orderType;
        private static String position;

        public static void setActivityName(String screenName) {
            TrackedActivity.screenName = screenName;
        }

        public static void setActivityNameWithDate(String screenNameWithDate) {
            TrackedActivity.screenNameWithDate = screenNameWithDate;
        }

        public static UUID getId() {
            return id;
        }

        public static String getScreenName() {
            return screenName;
        }

        public static String getScreenNameWithDate() {
            return screenNameWithDate;
        }

        public static String getReferer() {
            return referer;
        }

        public static String getOrderType() {
            return orderType;
        }

        public static String getPosition() {
            return position;
        }
    }

    /**
     * Sends an event hit with no entity. setEventFields receives null for extra, so track leaves
     * out the "extra" parameter.
     */
    public static void trackAction(String category, String action, String label) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(context)
                .setEventFields(category, action, label, null)
                .build();


        track(event);
    }


    /**
     * Works like the three-argument form but tags the event with an entity ID. Track.INSTANCE
     * receives the ID through the event, while the Google Analytics event hit does not include it.
     */
    public static void trackAction(String category, String action, String label, UUID entityId) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(context)
                .setEventFields(category, action, label, null)
                .setEntityID(entityId)
                .build();

        track(event);
    }


    /**
     * Sends the event only if no earlier event for the same entityID already covers it. An earlier
     * event covers the new one when each of its category, action, label and referer is either null
     * or equal to the new value, so a null field in an earlier event matches anything. Example for
     * entity E: after (Shortlist, Save, Recipe, null) is sent, a later (Shortlist, Save, Recipe,
     * "Recipes_1") is dropped, while (Shortlist, Delete, Recipe, null) is sent and recorded.
     */
    public static void trackActionOnce(AnalyticsEvent event) {
        // if not yet been sent, send now, and register it
        if (!trackedActions.containsKey(event.entityID)) {
            // This is the first event for this entity, so it starts a new list and is always sent.
            List<AnalyticsEvent> sentEvents = new ArrayList<>();
            sentEvents.add(event);
            trackedActions.put(event.entityID, sentEvents);
        } else {
            List<AnalyticsEvent> sentEvents = trackedActions.get(event.entityID);
            // Returns at the first earlier event that has no differing non-null field. In that
            // case the new event is neither recorded nor sent.
            for (AnalyticsEvent newEvent : sentEvents) {
                // Each flag is true only when the earlier event has a non-null value that differs
                // from the new one. Because equals is called on the earlier value, a null in the
                // new event against a non-null earlier value counts as a difference.
                boolean eventCategoryChange = newEvent.category != null && !newEvent.category.equals(event.category);
                boolean actionCategoryChange = newEvent.action != null && !newEvent.action.equals(event.action);
                boolean labelCategoryChange = newEvent.label != null && !newEvent.label.equals(event.label);
                boolean refererCategoryChange = newEvent.referer != null && !newEvent.referer.equals(event.referer);


                if (!(eventCategoryChange || actionCategoryChange || labelCategoryChange || refererCategoryChange)) {
                    return;
                }
            }
            // Reached only when every earlier event differs in at least one field. The event is
            // recorded before it is sent, so a later call with the same fields is dropped.
            sentEvents.add(event);
        }
        track(event);
    }

    /**
     * Works like trackAction but passes extra through. track attaches it to the Google Analytics
     * event hit under the key "extra" when it is non-null.
     */
    public static void trackActionWithExtras(String category, String action, String label, String extra) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(context)
                .setEventFields(category, action, label, extra)
                .build();

        track(event);
    }

    /**
     * Skips track and Google Analytics entirely and sends one named AppsFlyer event with a single
     * key-value pair. It uses the Context argument, not the one stored by init.
     */
    public static void trackAppsflyerEvent(Context context, String eventName, String key, String value) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put(key, value);
        AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
    }

    /**
     * Maps the referer to a label by prefix: "Recipes_" gives "Recipe", "Days_" gives "Day",
     * "Event_Main_" gives "Event", and any other referer is used unchanged. referer must be
     * non-null, because startsWith is called on it. The action is "Delete" when saved is true and
     * "Save" when it is false. Example: referer "Days_Weekend" with saved false sends category
     * "Shortlist", action "Save" and label "Day".
     */
    public static void trackEventSaving(UUID id, boolean saved, String referer) {
        String category = referer;

        if (referer.startsWith("Recipes_")) {
            category = "Recipe";
        } else if (referer.startsWith("Days_")) {
            category = "Day";
        } else if (referer.startsWith("Event_Main_")) {
            category = "Event";
        }

        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(context)
                .setEventFields("Shortlist", saved ? "Delete" : "Save", category)
                .setEntityID(id);
        // The full referer is kept on the event, even though only its mapped form goes into the
        // label.
        builder.setReferer(referer);

        track(builder.build());
    }

    /**
     * String constants used as category, action, screen-name and label values, grouped by the
     * event field they fill.
     */
    public static class Const {

        /**
         * Values for the category field. Several have the same text as Action or Label constants,
         * so only the field they are sent in tells them apart.
         */
        public static class Category {
            public static final String ONBOARDING = "Onboarding";
            public static final String AUTH = "Auth";
            public static final String NO_ACCOUNT = "No Account";
            public static final String SEARCH = "Search";
            public static final String LOCATION_CHOICE = "Location Choice";
            public static final String DISCOUNT_CODE = "Discount Code";

            public static final String ACTIVITY_REVIEW = "Activity Review";
            public static final String FREE_TRIALS = "Free Trials";

            public static final String APP_REVIEW = "App Review";
            public static final String SHORTLIST = "Shortlist";
            public static final String CONTACT = "Contact";
            public static final String CALENDAR = "Calendar";
            public static final String STORE = "Store";
            public static final String SURVEY = "Survey";
            public static final String REPORTS = "Reports";
            public static final String CLASS_FILTERS = "Class Filter";
            public static final String FILTERS = "Filters";
            public static final String CLASS_FILTER = "Class Filter";
            public static final String BOOKING = "Booking";
            public static final String TICKETS = "Tickets";
            public static final String COACH = "Coach";
            public static final String SCHEDULE = "Schedule";
            public static final String ACCESSIBILITY = "Accessibility";
            public static final String ERROR = "Error";
            public static final String TESTING = "Testing";
            public static final String NOTIFICATION = "Notification";
            public static final String WEEKEND_NOTIFICATIONS = "Weekend Notifications";
            public static final String ORGANISER_TAB = "Organiser Tab";
            public static final String NO_RESULTS = "No Results";
            public static final String RECENT_SEARCHES = "Recent Searches";
            public static final String CARD_PRESS = "Card Press";
            public static final String SHARE_CARD = "Share Card";
            public static final String SOCIAL = "Social";
            public static final String ADD_PAYMENT_METHOD = "Add Payment Method";
            public static final String SEARCH_TAB = "Search Tab";
            public static final String MARKETING_SURVEY = "Marketing Survey";
            public static final String NAVIGATION = "Navigation";
        }

        /**
         * Values for the action field. Case is kept exactly as written, so Action.ONBOARDING
         * ("onboarding") and Category.ONBOARDING ("Onboarding") are different strings, and SEND
         * and ACCOUNT also differ in case from their neighbours.
         */
        public static class Action {
            public static final String COMPLETED = "Completed";
            public static final String VIEW = "View";
            public static final String LIST = "List";
            public static final String MAP = "Map";
            public static final String BOOKABLE = "Bookable";
            public static final String SIMILAR = "Similar";
            public static final String MEET_THE_TEAM = "Meet the Team";
            public static final String VIEW_SESSIONS = "View Sessions";
            public static final String SEND = "SEND";
            public static final String PASSWORD_RESET = "Password Reset";
            public static final String SUBMIT = "Submit";
            public static final String SIGN_IN = "Sign In";
            public static final String NEXT = "Next";
            public static final String BOOKING_FLOW = "Booking Flow";
            public static final String TICKET = "Ticket";
            public static final String COMPLETE = "Complete";
            public static final String FACEBOOK = "Facebook";
            public static final String ACTIVITY = "Activity";
            public static final String DISMISS = "Dismiss";
            public static final String END = "End";
            public static final String SEE_ALL = "See All";
            public static final String AGE = "Age";
            public static final String POSTCODE_SET = "Postcode Set";
            public static final String AGES_SET = "Ages Set";
            public static final String CHANGE_AGES = "Change Ages";
            public static final String VERIFY = "Verify";
            public static final String NO_POSTCODE = "No Postcode";
            public static final String NO_LOCATION = "No Location";
            public static final String TIME = "Time";
            public static final String ADD = "Add";
            public static final String PAY = "Pay";
            public static final String SIGN_UP = "Sign Up";
            public static final String SYSTEM = "System";
            public static final String CARDS = "Cards";
            public static final String PROFILE = "Profile";
            public static final String TYPE = "Type";
            public static final String PRICE = "Price";
            public static final String CLASSES = "Classes";
            public static final String DAY = "Day";
            public static final String FILTER = "Filter";
            public static final String CLEAR_ALL = "Clear All";
            public static final String FILTER_AGAIN = "Filter Again";
            public static final String BOOK = "Book";
            public static final String ORGANISER = "Organiser";
            public static final String ACTION_SHEET = "Action Sheet";
            public static final String CATEGORY = "Category";
            public static final String REVIEWS = "Reviews";
            public static final String REVIEW_SKIP = "Review Skip";
            public static final String REVIEW_NEGATIVE = "Review Negative";
            public static final String REVIEW_POSITIVE = "Review Positive";
            public static final String NO_SERVICE_AVAILABLE = "No Service Available";
            public static final String CARD = "Card";
            public static final String CALL = "Call";
            public static final String TAKE_ME_TO = "Take Me To";
            public static final String WEB = "Web";
            public static final String DISTANCE = "Distance";
            public static final String VENUE = "Venue";
            public static final String CLEAR = "Clear";
            public static final String SHARE = "Share";
            public static final String EMAIL = "Email";
            public static final String FACEBOOK_SHARE = "Facebook Share";
            public static final String CONVERT = "Convert";
            public static final String READ_GUIDELINES = "Read Guidelines";
            public static final String SKIP = "Skip";
            public static final String REPORT = "Report";
            public static final String PRESS = "Press";
            public static final String PROMOTION = "Promotion";
            public static final String DIRECTIONS = "Directions";
            public static final String ACCOUNT = "account";
            public static final String PAYMENT_METHOD = "Payment Method";
            public static final String WAIVER = "Waiver";
            public static final String DISPLAY = "Display";
            public static final String TOGGLE = "Toggle";
            public static final String PICK_A_DATE = "Pick a Date";
            public static final String ONBOARDING = "onboarding";
            public static final String SURVEY_SKIP = "Survey Skip";
            public static final String SURVEY_RESPOND = "Survey Respond";
            public static final String SAVE = "Save";
            public static final String COPY_LINK = "Copy Link";
            public static final String REMOVE = "Remove";
            public static final String SUBMIT_ACTIVITY_REVIEW = "Submit Activity Review";

            /**
             * The names here do not match their values: SKIP_ACTIVITY_COMMENT sends "Skip Review"
             * and SUBMIT_ACTIVITY_COMMENT sends "Submit Review", so reports show the value, not
             * the constant name.
             */
            public static final String SKIP_ACTIVITY_COMMENT = "Skip Review";
            public static final String SKIP_ACTIVITY_ATTRIBUTES = "Skip Activity Attributes";
            public static final String SUBMIT_ACTIVITY_COMMENT = "Submit Review";
            public static final String SUBMIT_ACTIVITY_ATTRIBUTES = "Submit Activity Attributes";
            public static final String SKIP_RATING_ACTIVITY = "Skip Rating Activity";
            public static final String SKIP_RATING_VENUE = "Skip Rating Venue";
            public static final String SUBMIT_VENUE_REVIEW = "Submit Venue Review";
            public static final String PROMPT = "Prompt";
            public static final String LOGOUT = "Logout";
            public static final String NPS = "NPS";
            public static final String RATE_APP = "Rate App";
            public static final String REFUND_POLICY = "Refund Policy";
            public static final String MORE_TERMS = "More Terms";
            public static final String MORE_TIMES = "More Times";
            public static final String REMIND = "Remind";
            public static final String MORE_HOOP_PICKS = "More Hoop Picks";
            public static final String AGE_SELECTOR = "Age Selector";
            public static final String MORE_RESULTS = "More Results";
            public static final String CALENDAR = "Calendar";
            public static final String DELETE = "Delete";
            public static final String FLOW = "Flow";
            public static final String NO_INTERNET = "No Internet";
            public static final String NO_RESULTS = "No Results";
            public static final String OUTSIDE = "Outside";
            public static final String OVERVIEW = "Overview";
            public static final String RECIPE = "Recipe";
            public static final String SEARCH = "Search";
            public static final String SEARCH_AGAIN = "Search Again";
            public static final String THANKS = "Thanks";
        }

        /**
         * Screen names passed to trackScreen. Most join a section and a sub-screen with
         * underscores, which is the same shape as the prefixes that trackEventSaving checks.
         */
        public static class Screen {

            public static final String FREE_TRIALS_HUB = "Free Trials_Hub";

            public static final String FREE_TRIALS_TYPE_SELECTION = "Free Trials_Type Selection";
            public static final String FREE_TRIALS_DATE_SELECTION = "Free Trials_Date Selection";
            public static final String FREE_TRIALS_CHILD_DETAILS = "Free Trials_Child Details";
            public static final String FREE_TRIALS_YOUR_DETAILS = "Free Trials_Your Details";
            public static final String FREE_TRIALS_SUMMARY = "Free Trials_Summary";
            public static final String FREE_TRIALS_THANKS = "Free Trials_Thanks";
            public static final String AUTH_SELECTION = "Auth_Selection";
            public static final String AUTH_SIGN_IN = "Auth_Sign In";
            public static final String AUTH_FORGOT_PASSWORD = "Auth_Forgot Password";
            public static final String AUTH_EMAIL_SIGN_UP = "Auth_Email_Sign Up";
            public static final String AUTH_EMAIL_NEW_PROFILE = "Auth_Email_New Profile";
            public static final String AUTH_MODAL_PROFILE = "Auth_Modal_Profile";
            public static final String AUTH_MODAL_SAVED_EVENTS = "Auth_Modal_Saved Events";
            public static final String ONBOARDING_AGES_START = "Onboarding_Ages_Start";
            public static final String ONBOARDING_AGES_SELECT = "Onboarding_Ages_Select";
            public static final String ONBOARDING_POSTCODE_INPUT = "Onboarding_Postcode_Input";
            public static final String ONBOARDING_POSTCODE_NOT = "Onboarding_Postcode_Not";
            public static final String ONBOARDING_SURVEY = "Onboarding_Survey";
            public static final String ONBOARDING_NOTIFICATION = "Onboarding_Notification";
            public static final String PROFILE_OVERVIEW = "Profile_Overview";

            public static final String PROFILE_DETAILS = "Profile_Details";
            public static final String PROFILE_NOTIFICATIONS = "Profile_Notifications";
            public static final String PROFILE_YOUR_PAYMENT_METHODS = "Profile_Your Payment Methods";
            public static final String PROFILE_HOME_POSTCODE = "Profile_Home Postcode";
            public static final String PROFILE_YOUR_TICKETS = "Profile_Your Tickets";
            public static final String BOOKABLE_ACTIVITY_COACH = "Bookable Activity Coach";
            public static final String BOOKING_TICKET_SELECTION = "Booking_Ticket Selection";
            public static final String BOOKING_DATE_SELECTION = "Booking_Date Selection";
            public static final String BOOKING_DATE_SELECTION_SINGLE_SESSION_DAY = "Booking_Date Selection_Single Session_Day";
            public static final String BOOKING_DATE_SELECTION_SINGLE_SESSION_DATE = "Booking_Date Selection_Single Session_Date";
            public static final String BOOKING_DATE_SELECTION_DATE = "Booking_Date Selection_Date";
            public static final String BOOKING_DATE_SELECTION_TERM = "Booking_Date Selection_Term";
            public static final String BOOKING_DATE_SELECTION_TIME = "Booking_Date Selection_Time";
            public static final String BOOKING_CHILD_DETAILS = "Booking_Child Details";
            public static final String BOOKING_YOUR_DETAILS = "Booking_Your Details";
            public static final String BOOKING_PAYMENT_METHOD = "Booking_Payment Method";
            public static final String BOOKING_REFUND_POLICY = "Booking_Refund Policy";
            public static final String BOOKING_SUMMARY = "Booking_Summary";
            public static final String BOOKING_HUB = "Booking_Hub";
            public static final String BOOKING_REVIEW = "Booking_Review";
            public static final String BOOKING_THANKS = "Booking_Thanks";
            public static final String LEGAL_PRIVACY = "Legal_Privacy";
            public static final String LEGAL_TERMS = "Legal_Terms";
            public static final String PROFILE_NO_ACCOUNT = "Profile_No Account";
            public static final String PROFILE_SUPPORT = "Profile_Support";
            /**
             * Unlike the other screen names, this value ends with an underscore.
             */
            public static final String TICKET = "Ticket_";
            public static final String PROFILE_OUR_STORY = "Profile_Our Story";
            public static final String PROFILE_DISTANCE_UNIT = "Profile_Distance Unit";

            public static final String ACCOUNT_NOTIFICATION = "Account_Notification";
            public static final String EVENT_ORGANISER_PROFILE = "Event Organiser_Profile";
            public static final String ACTIVITY_REVIEW_COMMENT = "Activity Reviews_Review";
            /**
             * This value and the other two "ActivityReviews_" values have no space, while other
             * screens in the same group use "Activity Reviews_", and each string is sent exactly
             * as written.
             */
            public static final String ACTIVITY_REVIEW_VENUE = "ActivityReviews_Venue";
            public static final String ACTIVITY_REVIEW_ACTIVITY_RATING = "ActivityReviews_Activity_Rating";
            public static final String APP_REVIEW_SURVEY_DEEPLINK = "App Review_App Store Deeplink";
            public static final String APP_REVIEW_SURVEY = "App Review_Survey";
            public static final String APP_REVIEW_REQUEST = "App Review_Request Review";
            public static final String ACTIVITY_REVIEW_GUIDELINES = "Activity Reviews_Read Review Guidelines";
            public static final String ACTIVITY_REVIEW_ACTIVITY_ATTRIBUTES = "ActivityReviews_Activity_Attributes";
            public static final String ACTIVITY_REVIEW_HAVE_YOUR_SAY = "Activity Reviews_Have Your Say";
            public static final String HOOP_PICKS = "Hoop Picks";
            public static final String EVENT_PAST_SESSIONS = "Event_PastSessions";
            public static final String EVENT_SESSIONS = "Event_Sessions";
            public static final String BASKET_SURVEY = "Basket_Survey";
            public static final String CLASSES_PICK_A_DAY = "Classes_Pick a Day";
            public static final String CLASSES = "Classes";
            public static final String CLASSES_PICK_A_CATEGORY = "Classes_Pick a Category";
            public static final String CLASSES_FILTERS = "Classes_Filters";
            public static final String CLASSES_SEARCH = "Classes_Search";
            public static final String COACH_CALENDAR = "Coach_Calendar";
            public static final String COACH_SEARCH = "Coach_Search";
            public static final String PAYMENT_METHOD_ADD = "Payment Method_Add";
            public static final String SAVED_EVENTS = "Saved Events";
            public static final String WHATS_ON = "What's On";
            public static final String SEARCH = "Search";


            public static final String PICK_A_DATE = "Pick a Date";
            public static final String PROMOTION_COACH = "Promotion_Coach";
        }

        /**
         * Values for the label field. A few of them, INVALID_RESPONSE, CANCEL and EDIT, are upper
         * case and are sent exactly as written.
         */
        public static class Label {
            public static final String ACTIVITY_HEADER = "Activity Header";
            public static final String SHARE_HOOP = "Share Hoop";

            public static final String FREE_TRIALS = "Free Trials";
            public static final String COUNTDOWN = "Countdown";
            public static final String DATE = "Date";

            public static final String REJECTED = "Rejected";
            public static final String ACCEPTED = "Accepted";
            public static final String VIEW_ACTIVITIES = "View Activities";
            public static final String TODAY = "Today";
            public static final String NEW = "New";
            public static final String ADD = "Add";
            public static final String ACTIVITY = "Activity";
            public static final String WHATS_ON = "What's On";
            public static final String SAVED_EVENTS = "Saved Events";
            public static final String LIST = "List";
            public static final String FOOTER = "Footer";
            public static final String TICKET = "Ticket";
            public static final String BUTTON = "Button";
            public static final String CHILD_DETAILS = "Child Details";
            public static final String PRICING = "Pricing";
            public static final String PAYMENT_METHOD = "Payment Method";
            public static final String BOOKING = "Booking";
            public static final String ERROR = "Error";
            public static final String CARD = "Card";
            public static final String EXISTING = "Existing";
            public static final String SUMMARY = "Summary";
            public static final String COMPLETE = "Complete";
            public static final String VIEW = "View";
            public static final String FACEBOOK_SHARE = "Facebook Share";
            public static final String LINK = "Link";
            public static final String EMAIL = "Email";
            public static final String ACCOUNT_SHARE = "Account Share";
            public static final String ACCEPT = "Accept";
            public static final String DENY = "Deny";
            public static final String DAY = "Day";
            public static final String AFTERNOON = "Afternoon";
            public static final String MORNING = "Morning";
            public static final String EVENING = "Evening";
            public static final String PAYPAL = "PayPal";
            public static final String ANDROID_PAY = "Android Pay";
            public static final String APPLE = "Apple";
            public static final String YOUR_DETAILS = "Your Details";
            public static final String CLASS_FILTER = "Class Filter";
            public static final String CLOSE = "Close";
            public static final String YES = "Yes";
            public static final String NO = "No";
            public static final String MORE = "More";
            public static final String PROFILE = "Profile";
            public static final String RECIPE = "Recipe";
            public static final String INSTANCES = "Instances";
            public static final String CANCEL = "CANCEL";
            public static final String HOOP_PICKS = "Hoop Picks";
            public static final String TRENDING = "Trending";
            public static final String FACEBOOK = "Facebook";
            public static final String EVENT = "Event";
            public static final String SAVED = "Saved";
            public static final String EDIT = "EDIT";
            public static final String RATINGS = "Ratings";
            public static final String SKIP = "Skip";
            public static final String SDK = "SDK";
            public static final String START = "Start";
            public static final String INSTANCES_ALL = "Instances All";
            public static final String FREE = "Free";
            public static final String FREE_ONLY = "Free Only";
            public static final String SURVEY = "Survey";
            public static final String LARGE = "Large";
            public static final String MEDIUM = "Medium";
            public static final String SMALL = "Small";
            public static final String ROW = "Row";
            public static final String CHANGE = "Change";
            public static final String NOT_SAVED = "Not Saved";
            public static final String HUB_COMPLETE = "Hub Complete";
            public static final String WEBSITE = "Website";
            public static final String RECOMMEND_ORG = "Recommend an organiser";
            public static final String GOOGLE = "Google";
            public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
            public static final String THANKS = "Thanks";
            public static final String VOTE = "Vote";

            public static final String CITYMAPPER = "Citymapper";
            public static final String SELECT = "Select";
            public static final String SELECTION = "Selection";
        }

        /**
         * Layout names, grouped apart from the four field-specific classes above.
         */
        public static class Generic {
            public static final String LIST = "List";
            public static final String CAROUSEL = "Carousel";
            public static final String GRID = "Grid";
            public static final String SUGGESTED = "Suggested";
        }
    }
}
