/*
 * Looks up a survey choice row's title text and radio button by view ID and stores them in the
 * holder's fields, and unbind sets them back to null. If either view is missing or has another
 * type, the constructor fails.
 */
package uk.co.misatix.android.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SurveyChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SurveyChoiceAdapter.ViewHolder target;

  public SurveyChoiceAdapter$ViewHolder_ViewBinding(SurveyChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_survey_choice_title, "field 'titleTV'", TextView.class);
    target.choiceRB = Utils.findRequiredViewAsType(source, R.id.radiobutton_survey_choice, "field 'choiceRB'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SurveyChoiceAdapter.ViewHolder target = this.target;
    // The target is set to null on the first unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.choiceRB = null;
  }
}
