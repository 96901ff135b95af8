/*
 * Collects shared constants: preference and intent-extra key strings, modal type values,
 * destination key names, and integer targets for empty, error and message views. It also holds the
 * FILTERS_* keys that Configuration uses to store search filters, and a map from a header key to
 * pairs of string resource ids. Integer codes overlap across groups; for example, 2 is
 * MODAL_SURVEY_SKIP, CONNECTION_ERROR_TARGET_SERVICE_UNAVAILABLE,
 * MESSAGE_VIEW_TARGET_PENDING_PERMISSION and FILTER_NO_RESULT. An int therefore only has meaning
 * together with its group.
 */
package uk.co.misatix.android.app;

import java.util.HashMap;
import java.util.Map;

import uk.co.misatix.android.R;

public class Const {

    /**
     * The string value, not the constant name, is the actual key, and here the two differ.
     */
    public static final String TIMES_WITHOUT_SEEING_CLASSES = "times_no_classes";

    public static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    public static final String EXTRA_FRAGMENT_DISMISSED = "EXTRA_FRAGMENT_DISMISSED";
    public static final String HAS_DELETED  = "HAS_DELETED";
    public static final String EXTRA_ORIGIN_SIGNUP = "EXTRA_ORIGIN_SIGNUP";
    public static final String HAS_SAVED = "HAS_SAVED";
    public static final String EXTRA_REGISTER_REQUEST = "registerRequest";
    public static final String EXTRA_PUSH_NOTIFICATION_STATUS = "weekendNotifications";
    public static final String OUTSIDE_HOOP_AREA = "outsideHoopArea";
    public static final String HAS_USED_PUSH_NOTIFICATION_CARD = "HAS_USED_PUSH_NOTIFICATION_CARD";
    public static final String SHOW_RECOMMEND_CARD = "SHOW_RECOMMEND_CARD";
    public static final String SHOW_SHARE_CARD = "SHOW_SHARE_CARD";

    public static final String SHOW_SEARCH_TAB_COACH = "SHOW_SEARCH_TAB_COACH";
    public static final String HAS_SEEN_SEARCH_COACH = "has_seen_search_coach";
    public static final String HAS_SEEN_DISCOUNT_COACH = "has_seen_discount_coach";

    public static final String SHOW_PROMOTION_COACH = "SHOW_PROMOTION_COACH";
    public static final String SHOW_CALENDAR_COACH = "SHOW_CALENDAR_COACH";
    public static final String FIX_EMPTY_POSTCODE = "FIX_EMPTY_POSTCODE";

    public static final String LOGIN_FROM_FACEBOOK = "LOGIN_FROM_FACEBOOK";
    public static final String FORCE_POSTCODE = "FORCE_POSTCODE";
    public static final String HAS_ACCEPTED_GUIDELINES = "HAS_ACCEPTED_GUIDELINES";
    public static final String HAS_DISMISSED_SEND_LIST_NOTICE = "HAS_DISMISSED_SEND_LIST_NOTICE";



    /**
     * Here too the key text differs from the constant name.
     */
    public static final String SAVED_CHILDREN_INFO = "SAVED_CHILDREN_BOOKING_INFO";

    public static final String RECENT_SEARCHES_MAIN = "RECENT_SEARCHES_MAIN";

    // Modal type and its values
    public static final String MODAL_TYPE = "MODAL_TYPE";
    /**
     * MODAL_TYPE values: 1 and 2 are survey outcomes and 3 and 4 are activity review outcomes, so
     * one int covers both kinds of modal.
     */
    public static final int MODAL_SURVEY_VALID = 1;
    public static final int MODAL_SURVEY_SKIP = 2;

    public static final int MODAL_ACTIVITY_REVIEW_VALID = 3;
    public static final int MODAL_ACTIVITY_REVIEW_MISSED = 4;

    /**
     * Flag set from notifications to trigger a refresh of the feed
     */
    public static final String EXTRA_NOTIFICATIONS_REFRESH_FEED = "EXTRA_NOTIFICATIONS_REFRESH_FEED";

    public static final String EXTRA_POSTCODE_OUTSIDE_AREA = "EXTRA_POSTCODE_OUTSIDE_AREA";

    public static final String EXTRA_POSTCODE_CHANGED_REFRESH_FEED = "EXTRA_POSTCODE_CHANGED_REFRESH_FEED";

    public static final String EXTRA_AGE_CHANGED_REFRESH_FEED = "EXTRA_AGE_CHANGED_REFRESH_FEED";

    public static final String EXTRA_SHOW_SPLASH = "EXTRA_SHOW_SPLASH";

    /**
     * Lower-camel key names, unlike the upper-case keys above; DESTINATION_RECIPE_ID is just id.
     */
    public static final String DESTINATION_URL = "destinationURL";
    public static final String DESTINATION_ALLOCATION_ID = "allocationID";
    public static final String DESTINATION_GENERIC_DATE = "date";
    public static final String DESTINATION_EVENT_OR_INSTANCE_CODE = "code";
    public static final String DESTINATION_CLASS_ID = "classID";
    public static final String DESTINATION_RECIPE_ID = "id";
    public static final String DESTINATION_BLOCK_ID = "blockID";
    public static final String DESTINATION_TICKET_ID = "ticketID";
    public static final String DESTINATION_OPTION = "option";

    /**
     * Each group below numbers its own targets from 0, so equal ints from different groups are
     * unrelated.
     */
    public static final int NO_EVENTS_VIEW_TARGET_FILTER = 0;
    public static final int NO_EVENTS_VIEW_TARGET_TOMORROW = 1;

    public static final int CONNECTION_ERROR_TARGET_LOCATION = 0;
    public static final int CONNECTION_ERROR_TARGET_CONNECTION = 1;
    public static final int CONNECTION_ERROR_TARGET_SERVICE_UNAVAILABLE = 2;

    /**
     * This group defines only 2, with no 0 or 1.
     */
    public static final int MESSAGE_VIEW_TARGET_PENDING_PERMISSION = 2;

    /**
     * Preference keys that Configuration reads in init, writes in updateItems and removes in
     * reset. A new filter needs a key here and a line in each of those three methods.
     */
    public static final String FILTERS_FREE_ONLY = "FILTERS_FREE_ONLY";

    public static final String FILTERS_SEND_ACTIVITIES = "FILTERS_SEND_ACTIVITIES";

    public static final String FILTERS_DISTANCE = "FILTERS_DISTANCE";
    public static final String FILTERS_TIMES = "FILTERS_TIMES";
    public static final String FILTERS_DAYS = "FILTERS_DAYS";
    public static final String FILTERS_PRICES = "FILTERS_PRICES";
    public static final String FILTERS_CATEGORIES = "FILTERS_CATEGORIES";
    public static final String FILTERS_AGES = "FILTERS_AGES";
    public static final String FILTERS_TYPES = "FILTERS_TYPES";
    public static final String FILTERS_DATES = "FILTERS_DATES";
    public static final String FILTERS_VENUES = "FILTERS_VENUES";

    /**
     * Preference flag that decides whether Configuration writes or removes the filter keys above.
     */
    public static final String SAVE_FILTERS = "SAVE_FILTERS";

    /**
     * Filter result codes start at 2; 0 and 1 are not defined in this group.
     */
    public static final int FILTER_NO_RESULT = 2;
    public static final int FILTER_NO_AGE_RESULT = 3;
    public static final int FILTER_BACK_TO_HOME = 4;
    public static final int FILTER_NO_FILTERED_RESULT = 5;

    /**
     * Each value is a two-int array of string resource ids. The entry put below holds the title id
     * at index 0 and the message id at index 1.
     */
    public static Map<String,int[]> headersMap = new HashMap<>();

    static {
        // The key text equals the value of OUTSIDE_HOOP_AREA but is written out again, so changing
        // one does not change the other.
        headersMap.put("outsideHoopArea", new int[]{R.string.outsideHoopArea_title, R.string.outsideHoopArea_message});
    }
}
