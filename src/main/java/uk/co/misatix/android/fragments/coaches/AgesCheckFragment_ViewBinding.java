/*
 * Binds and releases the view fields of AgesCheckFragment. The constructor finds each field's view
 * by id in the inflated layout, and unbind sets the fields back to null so the fragment holds no
 * views after its view is destroyed.
 */
package uk.co.misatix.android.fragments.coaches;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AgesCheckFragment_ViewBinding
  implements Unbinder
{
  private AgesCheckFragment target;
  
  public AgesCheckFragment_ViewBinding(AgesCheckFragment target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch shows up at bind time.
    target.buttonContinue = ((Button)Utils.findRequiredViewAsType(view, R.id.button_continue, "field 'buttonContinue'", Button.class));
    target.buttonCancel = ((Button)Utils.findRequiredViewAsType(view, R.id.button_cancel, "field 'buttonCancel'", Button.class));
    target.imageViewCoach = ((ImageView)Utils.findRequiredViewAsType(view, R.id.image_view_coach, "field 'imageViewCoach'", ImageView.class));
  }
  
  public void unbind()
  {
    AgesCheckFragment target = this.target;
    if (target != null)
    {
      this.target = null;
      target.buttonContinue = null;
      target.buttonCancel = null;
      target.imageViewCoach = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
