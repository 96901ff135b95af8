/*
 * Lets the user answer a survey passed in through the fragment arguments, then reports the answer
 * to the hosting activity. Companion.newInstance puts the survey and two flags in the arguments,
 * and onCreate reads them back. onViewCreated binds the views and the adapter, whose option taps
 * return through ChoiceListener to onOptionClick. That method keeps the notes field and the send
 * button in step with the current selection. Send and skip both end in sendAndLeave, which relies
 * on the view fields set in onViewCreated.
 */
package uk.co.misatix.android.fragments.booking.postbooking;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.auth.AuthNewsletterActivity;
import uk.co.misatix.android.adapters.SurveyChoiceAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.Survey;
import uk.co.misatix.android.models.user.SurveyOption;
import uk.co.misatix.android.util.Tracking;

/**
 * Shows a survey from the server (after a booking, or after sign-up) as one choice among its
 * options (several after a negative review), with optional notes and a contact flag. Sending or skipping goes through the host's
 * sendSurvey and then home: PostBookingActivity when fromBooking, otherwise
 * AuthNewsletterActivity.
 */
public final class SurveyFragment
  extends BaseFragment
{
  /**
   * Static holder for newInstance, called as SurveyFragment.Companion.newInstance(...).
   */
  public static final Companion Companion = new Companion(null);

  /**
   * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
   */
  private static final String ARG_SURVEY = "survey";
  private static final String ARG_AFTER_NEGATIVE_REVIEW = "afterNegativeReview";
  private static final String ARG_FROM_BOOKING = "fromBooking";

  /**
   * Null when there are no arguments. Then no title is set, the adapter gets null options, and
   * sendAndLeave returns without doing anything.
   */
  private Survey survey;
  /** True when the survey follows a "no" to the enjoy question. */
  private boolean afterNegativeReview;
  /**
   * When true and the host is PostBookingActivity, the answer goes there. Otherwise only an
   * AuthNewsletterActivity host is used.
   */
  private boolean fromBooking;

  /**
   * Holds the selection state. onOptionClick and onSendClick both read it through
   * getSelectedOption.
   */
  private SurveyChoiceAdapter choiceAdapter;
  private EditText notesEditText;
  private CheckBox recontactCheckBox;
  private Button sendButton;

  public SurveyFragment() {}

  /**
   * Receives each tap on an option. The notes field shows while a chosen option asks for notes.
   */
  public interface ChoiceListener
  {
    void onOptionClick(SurveyOption option);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Without arguments the fields keep their defaults: survey null and both flags false.
    if (arguments != null) {
      survey = (Survey) arguments.getSerializable(ARG_SURVEY);
      afterNegativeReview = arguments.getBoolean(ARG_AFTER_NEGATIVE_REVIEW);
      fromBooking = arguments.getBoolean(ARG_FROM_BOOKING);
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_survey, container, false);
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    TextView titleTextView = view.findViewById(R.id.textview_survey_title);
    TextView messageTextView = view.findViewById(R.id.textview_survey_message);
    RecyclerView choicesRecyclerView = view.findViewById(R.id.recyclerview_survey_choices);
    notesEditText = view.findViewById(R.id.edittext_survey_notes);
    recontactCheckBox = view.findViewById(R.id.checkbox_survey_recontact);
    sendButton = view.findViewById(R.id.button_survey_send);
    Button skipButton = view.findViewById(R.id.button_survey_skip);

    if (survey != null) {
      titleTextView.setText(survey.getTitle());
      messageTextView.setText(survey.getMessage());
    }

    // One answer, or several after a "no" to the enjoy question.
    choiceAdapter = new SurveyChoiceAdapter(afterNegativeReview);
    // Sends each tap to the private onOptionClick, which recomputes the UI from the whole
    // selection, not just the tapped option.
    choiceAdapter.setChoiceListener(new ChoiceListener() {
      @Override
      public void onOptionClick(SurveyOption option) {
        SurveyFragment.this.onOptionClick(option);
      }
    });
    choiceAdapter.setChoicesList(survey != null ? survey.getOptions() : null);
    choicesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    choicesRecyclerView.setAdapter(choiceAdapter);

    // Nothing can be sent until an option is chosen.
    notesEditText.setVisibility(View.GONE);
    sendButton.setEnabled(false);

    sendButton.setOnClickListener(v -> onSendClick());
    skipButton.setOnClickListener(v -> onSkipClick());
  }

  public void onResume()
  {
    super.onResume();
    Tracking.trackScreen(afterNegativeReview ? "App Review_Survey" : "Survey");
  }

  private void onOptionClick(SurveyOption option)
  {
    // With several answers a tap may also untick: the chosen options decide.
    boolean notes = false;
    // Notes are needed if any chosen option asks for them. With two options chosen and only one
    // requiring notes, notes ends up true.
    for (SurveyOption chosen : choiceAdapter.getSelectedOption()) {
      notes |= chosen.getRequireNotes();
    }
    notesEditText.setVisibility(notes ? View.VISIBLE : View.GONE);
    // Deselecting the last option disables send again.
    sendButton.setEnabled(!choiceAdapter.getSelectedOption().isEmpty());
  }

  private void onSendClick()
  {
    List<SurveyOption> options = choiceAdapter.getSelectedOption();
    String notes = null;
    // Text typed into notes that are now hidden is ignored. Whitespace-only text such as "   "
    // trims to empty and is sent as null.
    if (notesEditText.getVisibility() == View.VISIBLE) {
      String text = notesEditText.getText().toString().trim();
      notes = text.isEmpty() ? null : text;
    }
    Tracking.trackAction("Survey", "Send", "");
    sendAndLeave(options, notes, recontactCheckBox.isChecked());
  }

  private void onSkipClick()
  {
    Tracking.trackAction("Survey", "Skip", "");
    // A skip reports no options, no notes and no recontact, but the survey is still passed to the
    // host.
    sendAndLeave(null, null, false);
  }

  /**
   * Under any other host nothing is sent and the screen stays.
   */
  private void sendAndLeave(List<SurveyOption> options, String notes, boolean recontact)
  {
    FragmentActivity activity = getActivity();
    // Before the fragment is attached, or with no survey, nothing is sent and the screen stays.
    if (survey == null || activity == null) {
      return;
    }
    // If fromBooking is true but the host is another activity, control falls through to the
    // AuthNewsletterActivity check.
    if (fromBooking && activity instanceof PostBookingActivity) {
      PostBookingActivity postBookingActivity = (PostBookingActivity) activity;
      postBookingActivity.sendSurvey(survey, options, notes, recontact);
      // The answer is handed over before the screen changes.
      postBookingActivity.switchToHome(true);
    } else if (activity instanceof AuthNewsletterActivity) {
      AuthNewsletterActivity newsletterActivity = (AuthNewsletterActivity) activity;
      newsletterActivity.sendSurvey(survey, options, notes, recontact);
      newsletterActivity.goToHome();
    }
  }

  public static final class Companion
  {
    private Companion() {}

    /**
     * Used to build the static Companion field. The argument is ignored.
     */
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    public final SurveyFragment newInstance(Survey survey, boolean afterNegativeReview, boolean fromBooking)
    {
      Bundle bundle = new Bundle();
      // The survey is stored as a Serializable, so it comes back with the arguments when the
      // fragment is re-created.
      bundle.putSerializable(ARG_SURVEY, survey);
      bundle.putBoolean(ARG_AFTER_NEGATIVE_REVIEW, afterNegativeReview);
      bundle.putBoolean(ARG_FROM_BOOKING, fromBooking);
      SurveyFragment fragment = new SurveyFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
