/*
 * Shows a promotion coach built from a Coach and a terms Text passed to newInstance: title, hero
 * and message texts, a RecyclerView list of perks, and a terms button that opens the terms URL in
 * WebActivity. onViewCreated calls init, which fills the views, or leaves at once through back
 * navigation when there is no coach. The got-it button tracks the close, stores
 * SHOW_PROMOTION_COACH as true and goes back in the same way. Both model values are held only in
 * fields, so the fragment shows nothing unless newInstance supplied them.
 */
package uk.co.misatix.android.fragments.coaches;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.adapters.PromotionCoachAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.promotion.Coach;
import uk.co.misatix.android.models.promotion.Text;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

public final class PromotionCoachFragment
  extends BaseFragment
{
  public static final Companion Companion = new Companion(null);
  /**
   * Source of every coach text and of the perk list. If it is null, init closes the screen instead
   * of filling it.
   */
  private Coach coach;
  /**
   * Gives the label and URL for the terms button. It may be null, which leaves the button with no
   * text and makes a click pass a null URL to WebActivity.createIntent.
   */
  private Text terms;
  
  public PromotionCoachFragment() {}
  
  private final void init()
  {
    // Without a coach there is nothing to show, so leave the screen.
    if (this.coach == null)
    {
      Object activity = getActivity();
      if (!(activity instanceof EventActivity)) {
        activity = null;
      }
      activity = (EventActivity)activity;
      if (activity != null) {
        ((EventActivity)activity).onBackPressed();
      }
      return;
    }
    // Copied into a local so that all the reads below use the same coach.
    Coach currentCoach = this.coach;
    TextView titleView = (TextView)getView().findViewById(R.id.textview_promotion_coach_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "textview_promotion_coach_title");
    titleView.setText(currentCoach != null ? currentCoach.title : null);
    TextView heroView = (TextView)getView().findViewById(R.id.textview_promotion_coach_hero);
    Intrinsics.checkNotNullExpressionValue(heroView, "textview_promotion_coach_hero");
    heroView.setText(currentCoach != null ? currentCoach.hero : null);
    TextView messageView = (TextView)getView().findViewById(R.id.textview_promotion_coach_message);
    Intrinsics.checkNotNullExpressionValue(messageView, "textview_promotion_coach_message");
    messageView.setText(currentCoach != null ? currentCoach.message : null);
    Button termsButton = (Button)getView().findViewById(R.id.button_promotion_coach_terms);
    Intrinsics.checkNotNullExpressionValue(termsButton, "button_promotion_coach_terms");
    Text currentTerms = this.terms;
    termsButton.setText(currentTerms != null ? currentTerms.getText() : null);
    ((Button)getView().findViewById(R.id.button_promotion_coach_terms)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        Fragment fragment = (Fragment)PromotionCoachFragment.this;
        Context context = fragment.getContext();
        Text text = PromotionCoachFragment.this.terms;
        String url;
        if (text != null) {
          url = text.getUrl();
        } else {
          url = null;
        }
        fragment.startActivity(WebActivity.createIntent(context, "Terms & Conditions", url));
      }
    });
    // A new adapter is made on each init, which means each time the view is created. It receives
    // the coach's perks list as it is, including null.
    PromotionCoachAdapter adapter = new PromotionCoachAdapter();
    RecyclerView recyclerView = (RecyclerView)getView().findViewById(R.id.recyclerview_promotion_coach);
    // A false value lets the list change its size as its contents change.
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    recyclerView.setAdapter(adapter);
    List perks = currentCoach != null ? currentCoach.perks : null;
    adapter.setData(perks);
    ((Button)getView().findViewById(R.id.button_promotion_coach_got_it)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        PromotionCoachFragment.this.onCloseClick();
      }
    });
  }
  
  /**
   * Tracks the close and saves the flag first, so the dismissal is recorded whatever the host
   * activity is.
   */
  private final void onCloseClick()
  {
    Tracking.trackAction("Coach", "Bookable", "Close");
    Preferences.from(getContext()).putBoolean("SHOW_PROMOTION_COACH", true);
    Object activity = getActivity();
    // Only an EventActivity host is sent back; under any other host the screen stays open.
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
    return inflater.inflate(R.layout.fragment_promotion_coach, container, false);
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
  }
  
  public void onResume()
  {
    super.onResume();
    // Runs on every resume, so coming back to this screen logs the view again.
    Tracking.trackScreen("Bookable Activity Coach");
    Tracking.trackAction("Coach", "Bookable", "View");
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
    
    /**
     * Stores both values straight into fields rather than the arguments bundle. An instance
     * created with the empty constructor therefore has a null coach, which init treats as nothing
     * to show.
     */
    public final PromotionCoachFragment newInstance(Coach coach, Text text)
    {
      PromotionCoachFragment fragment = new PromotionCoachFragment();
      fragment.coach = coach;
      fragment.terms = text;
      return fragment;
    }
  }
}
