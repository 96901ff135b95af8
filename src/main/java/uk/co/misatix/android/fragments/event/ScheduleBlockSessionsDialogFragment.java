/*
 * Dialog listing the sessions of a schedule block under a heading, title and subtitle, with a
 * close icon. newInstance stores all four values in the arguments. onCreateView reads them back,
 * binds the views, logs a screen view and an analytics action for the tracked activity, then adds
 * one ScheduleBlockSessionView per session. onResume sizes the dialog window to 95% of the screen
 * width before calling super, and onDestroyView releases the bindings.
 */
package uk.co.misatix.android.fragments.event;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.ScheduleBlockSessionView;
import uk.co.misatix.android.models.activity.ScheduleBlockSession;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tracking;

public class ScheduleBlockSessionsDialogFragment extends DialogFragment {

  @BindView(R.id.layout_container) LinearLayout layoutContainer;
  @BindView(R.id.text_view_heading) TextView textViewHeading;
  @BindView(R.id.text_view_title) TextView textViewTitle;
  @BindView(R.id.text_view_subtitle) TextView textViewSubtitle;
  @BindView(R.id.image_view_close) ImageView imageViewClose;

  /**
   * Refilled from the arguments on every onCreateView.
   */
  private List<ScheduleBlockSession> sessions;
  private String heading;
  private String title, subtitle;
  private Unbinder unbinder;

  /**
   * Values are kept in the arguments. The sessions list must be non-null, or onCreateView throws
   * in its loop.
   */
  public static ScheduleBlockSessionsDialogFragment newInstance(String heading, String title,
      String subtitle, List<ScheduleBlockSession> sessions) {
    ScheduleBlockSessionsDialogFragment fragment = new ScheduleBlockSessionsDialogFragment();
    Bundle args = new Bundle();
    // The cast throws ClassCastException for a non-null list that is not Serializable; a null list
    // passes here but fails later in onCreateView.
    args.putSerializable("sessions", (Serializable) sessions);
    args.putString("heading", heading);
    args.putString("title", title);
    args.putString("subtitle", subtitle);
    fragment.setArguments(args);

    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    sessions = (List<ScheduleBlockSession>) getArguments().getSerializable("sessions");
    heading = getArguments().getString("heading");
    title = getArguments().getString("title");
    subtitle = getArguments().getString("subtitle");
    View root = inflater.inflate(R.layout.fragment_dialog_schedule_block_sessions, container, false);
    unbinder = ButterKnife.bind(this, root);

    // Screen name, id and referer come from Tracking.TrackedActivity, not from this dialog's
    // arguments.
    Tracking.trackScreen("Event_Sessions_" + Tracking.TrackedActivity.getScreenName(),
        Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());
    // Logs category "Schedule" and action "View Sessions" with a null third field, tagged with the
    // tracked activity's referer and id.
    Tracking.trackActionOnce(
        new AnalyticsEvent.Builder(getContext()).setEventFields("Schedule", "View Sessions", null)
            .setReferer(Tracking.TrackedActivity.getReferer())
            .setEntityID(Tracking.TrackedActivity.getId())
            .build());

    textViewHeading.setText(heading);
    textViewTitle.setText(title);
    textViewSubtitle.setText(subtitle);

    // Rows are added in list order to the freshly inflated container.
    for (ScheduleBlockSession session : sessions) {
      ScheduleBlockSessionView scheduleBlockSessionView =
          new ScheduleBlockSessionView(getContext());
      scheduleBlockSessionView.setupView(session);

      layoutContainer.addView(scheduleBlockSessionView);
    }

    // The close icon dismisses only the dialog, not the activity beneath it.
    imageViewClose.setOnClickListener(view -> dismiss());

    return root;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onResume() {

    // The size is set in onResume, once the dialog's window exists. For example, a 1080 px wide
    // screen gives a 1026 px dialog (1080 × 0.95, truncated by the int cast).
    Window window = getDialog().getWindow();

    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      final double scaleFactor = 0.95;
      int dialogWidth = (int) (Screen.getScreenSize(getContext()).getWidth() * scaleFactor);
      params.width = dialogWidth;
      // The height follows the content.
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }

    super.onResume();
  }
}
