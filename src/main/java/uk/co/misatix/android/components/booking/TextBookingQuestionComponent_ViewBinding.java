/*
 * Binds the component's single EditText by id and releases it on unbind. The one-argument
 * constructor searches inside the component itself.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class TextBookingQuestionComponent_ViewBinding implements Unbinder {
  private TextBookingQuestionComponent target;

  public TextBookingQuestionComponent_ViewBinding(TextBookingQuestionComponent target) {
    this(target, target);
  }

  public TextBookingQuestionComponent_ViewBinding(TextBookingQuestionComponent target,
      View source) {
    this.target = target;

    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.edittext_input, "field 'inputEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    TextBookingQuestionComponent target = this.target;
    // unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
  }
}
