/*
 * Shows the calendar coach overlay and records that it was dismissed. onCreateView inflates the
 * layout, and then onViewCreated connects the close icon and the got-it button to one close
 * handler. Closing tracks the action, sets the SHOW_CALENDAR_COACH preference to true and goes
 * back in the host activity. Each resume logs a screen view and a view action.
 */
package uk.co.misatix.android.fragments.coaches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

public final class CalendarCoachFragment
  extends BaseFragment
{
  public static final Companion Companion = new Companion(null);
  
  public CalendarCoachFragment() {}
  
  /**
   * Must run after onCreateView, because getView returns null until the view exists. Both controls
   * share the same close path.
   */
  private final void init()
  {
    ((ImageView)getView().findViewById(R.id.imageview_calendar_coach_close)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        CalendarCoachFragment.this.onCloseClick();
      }
    });
    ((Button)getView().findViewById(R.id.button_calendar_coach_got_it)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        CalendarCoachFragment.this.onCloseClick();
      }
    });
  }
  
  private final void onCloseClick()
  {
    Tracking.trackAction("Coach", "Calendar", "Close");
    // The flag is written before leaving, so the dismissal is stored even when no back navigation
    // happens.
    Preferences.from(getContext()).putBoolean("SHOW_CALENDAR_COACH", true);
    Object activity = getActivity();
    // Back navigation happens only when the host is an EventActivity; under any other host the
    // fragment stays on screen after the flag is saved.
    if (!(activity instanceof EventActivity)) {
      activity = null;
    }
    activity = (EventActivity)activity;
    if (activity != null) {
      ((EventActivity)activity).onBackPressed();
    }
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_calendar_coach, container, false);
  }
  
  public void onResume()
  {
    super.onResume();
    // Runs on every resume, so coming back to this screen logs the view again.
    Tracking.trackScreen("Coach_Calendar");
    Tracking.trackAction("Coach", "Calendar", "View");
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    init();
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final CalendarCoachFragment newInstance()
    {
      return new CalendarCoachFragment();
    }
  }
}
