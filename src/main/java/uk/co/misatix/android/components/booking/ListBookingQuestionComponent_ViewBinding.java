/*
 * Binds the component's single title label by id and releases it on unbind. The one-argument
 * constructor searches inside the component itself.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ListBookingQuestionComponent_ViewBinding implements Unbinder {
  private ListBookingQuestionComponent target;

  public ListBookingQuestionComponent_ViewBinding(ListBookingQuestionComponent target) {
    this(target, target);
  }

  public ListBookingQuestionComponent_ViewBinding(ListBookingQuestionComponent target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListBookingQuestionComponent target = this.target;
    // unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
