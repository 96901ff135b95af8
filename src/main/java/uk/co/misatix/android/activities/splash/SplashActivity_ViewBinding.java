/*
 * Binds the four logo letter views of SplashActivity, looking each one up by id and casting it to
 * ImageView. The one-argument constructor uses the window's decor view as the root. unbind clears
 * these fields before the base class clears its own. A second unbind throws IllegalStateException
 * because target is already null.
 */
package uk.co.misatix.android.activities.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    target.hLetterIV = Utils.findRequiredViewAsType(source, R.id.imageview_splash_letter_h, "field 'hLetterIV'", ImageView.class);
    target.oParentLetterIV = Utils.findRequiredViewAsType(source, R.id.imageview_splash_letter_o_parent, "field 'oParentLetterIV'", ImageView.class);
    target.oLetterIV = Utils.findRequiredViewAsType(source, R.id.imageview_splash_letter_o, "field 'oLetterIV'", ImageView.class);
    target.pLetterIV = Utils.findRequiredViewAsType(source, R.id.imageview_splash_letter_p, "field 'pLetterIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hLetterIV = null;
    target.oParentLetterIV = null;
    target.oLetterIV = null;
    target.pLetterIV = null;

    super.unbind();
  }
}
