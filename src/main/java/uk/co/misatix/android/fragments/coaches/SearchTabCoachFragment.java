/*
 * Shows the search tab coach overlay hosted by HomeActivity and records that it was dismissed.
 * After onCreateView inflates the layout, onViewCreated calls init to send both the close icon and
 * the got-it button to one close handler. That handler tracks the close, sets
 * SHOW_SEARCH_TAB_COACH to true and triggers back navigation. Each resume logs a screen view and a
 * view action.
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
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

public final class SearchTabCoachFragment
  extends BaseFragment
{
  public static final Companion Companion = new Companion(null);
  
  public SearchTabCoachFragment() {}
  
  /**
   * Needs the view made by onCreateView, because getView returns null before then. Both controls
   * share the same close path.
   */
  private final void init()
  {
    ((ImageView)getView().findViewById(R.id.imageview_search_tab_coach_close)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        SearchTabCoachFragment.this.onCloseClick();
      }
    });
    ((Button)getView().findViewById(R.id.button_search_tab_coach_got_it)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        SearchTabCoachFragment.this.onCloseClick();
      }
    });
  }
  
  private final void onCloseClick()
  {
    Tracking.trackAction("Coach", "Search", "Close");
    // The preference is saved before any navigation, so the dismissal is recorded even when the
    // host is not a HomeActivity.
    Preferences.from(getContext()).putBoolean("SHOW_SEARCH_TAB_COACH", true);
    Object activity = getActivity();
    // Only a HomeActivity host is sent back; under any other host the fragment stays on screen.
    if (!(activity instanceof HomeActivity)) {
      activity = null;
    }
    activity = (HomeActivity)activity;
    if (activity != null) {
      ((HomeActivity)activity).onBackPressed();
    }
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_search_tab_coach, container, false);
  }
  
  public void onResume()
  {
    super.onResume();
    // Runs on every resume, so coming back to this screen logs the view again.
    Tracking.trackScreen("Coach_Search");
    Tracking.trackAction("Coach", "Search", "View");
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
    
    public final SearchTabCoachFragment newInstance()
    {
      return new SearchTabCoachFragment();
    }
  }
}
