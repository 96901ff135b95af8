/*
 * Connects the four address fields of AddressBookingQuestionComponent to their views by resource
 * id, and disconnects them on unbind. ButterKnife.bind in the component's constructor creates it,
 * with the component as both target and view source.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AddressBookingQuestionComponent_ViewBinding implements Unbinder {
  private AddressBookingQuestionComponent target;

  public AddressBookingQuestionComponent_ViewBinding(AddressBookingQuestionComponent target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing or the view is not an EditText, and names the field in
   * the message.
   */
  public AddressBookingQuestionComponent_ViewBinding(AddressBookingQuestionComponent target,
      View source) {
    this.target = target;

    target.address1EditText = Utils.findRequiredViewAsType(source, R.id.edit_address_line_1, "field 'address1EditText'", EditText.class);
    target.address2EditText = Utils.findRequiredViewAsType(source, R.id.edit_address_line_2, "field 'address2EditText'", EditText.class);
    target.townEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_city, "field 'townEditText'", EditText.class);
    target.postCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_post_code, "field 'postCodeEditText'", EditText.class);
  }

  /**
   * Because target is cleared first, a second unbind throws instead of running again.
   */
  @Override
  public void unbind() {
    AddressBookingQuestionComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address1EditText = null;
    target.address2EditText = null;
    target.townEditText = null;
    target.postCodeEditText = null;
  }
}
