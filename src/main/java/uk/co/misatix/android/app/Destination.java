package uk.co.misatix.android.app;

import android.content.Context;

import c.a.a.ActivityRouter;
import c.a.a.c.ActivityRoute;

public class Destination {

  /**
   * Extra key under which openRoute stores the fully qualified class name of the caller's context,
   * so the opened screen can find out where it was launched from.
   */
  public static final String PARENT_ACTIVITY = "PARENT_ACTIVITY";

  public static final String HOMEPAGE = "activity://app/";

  // home screen activities
  public static final String HOOP_PICKS = "activity://hoop-picks/";
  public static final String SAVED_EVENTS = "activity://saved-events/";
  public static final String CLASSES = "activity://classes/";
  public static final String USER = "activity://user/";

  // Editing the profile
  public static final String USER_AGES = "activity://user/ages/";
  public static final String USER_AUTH = "activity://user/auth/";
  public static final String USER_DETAILS = "activity://user/details/";
  public static final String USER_POSTCODE = "activity://user/home-postcode/";
  public static final String USER_DISTANCE = "activity://user/distance-unit/";

  public static final String INSTANCE = "activity://i/:{code}/";

  public static final String EVENT = "activity://e/:{code}/";

  public static final String SAVED_EVENTS_SELECTED_EVENT = "activity://e/:{code}/save/";
  public static final String SAVED_EVENTS_SELECTED_INSTANCE = "activity://i/:{code}/save/";

  public static final String BOOK_SELECTED_EVENT_QUANTITY = "activity://book/:{code}/:{allocationID}/";

  public static final String BOOK_SELECTED_EVENT = "activity://e/:{code}/book/";

  public static final String BOOK_FREE_TRIALS_SELECTED_EVENT = "activity://e/:{code}/free-trials/";

  public static final String BOOK_FREE_TRIALS_SELECTED_EVENT_CLASS_ID = "activity://e/:{code}/free-trials/:{classID}/";

  /**
   * Second URL shape for the same free-trial booking, with code and classID in the reverse path
   * position; it is also registered to EventActivity.
   */
  public static final String BOOK_FREE_TRIALS_SELECTED_EVENT_CLASS_ID_ALTERNATIVE = "activity://free-trial/:{code}/:{classID}/";

  public static final String LIST_DATE_TODAY = "activity://d/today/";
  public static final String LIST_DATE_TOMORROW = "activity://d/tomorrow/";
  public static final String LIST_DATE_GENERIC = "activity://d/:{date}/";

  public static final String LIST_RECIPE_GENERIC = "activity://r/:{id}/";
  public static final String LIST_ORGANISER_GENERIC = "activity://o/:{id}/";

  public static final String BOOKED_TICKETS = "activity://orders/:{ticketID}";
  public static final String BOOKED_TICKET = "activity://orders/";

  /**
   * Requires a non-null context, because its class name is read. The whole URL is passed on as the
   * "destinationURL" extra, so the receiving activity can re-read its placeholders.
   */
  public static void openRoute(Context context, String destinationURL) {
    ActivityRoute openRouteRequest = (ActivityRoute) ActivityRouter.route(destinationURL);

    openRouteRequest.withExtra("destinationURL", destinationURL);
    openRouteRequest.withExtra(Destination.PARENT_ACTIVITY, context.getClass().getName());
    openRouteRequest.open();
  }
}
