/*
 * Connects TellTheWorldFragment to its layout. The constructor finds six image views in the source
 * view and writes them into the fragment's fields, then finds the yes and no buttons and sends
 * their clicks to onYesClick and onNoClick. It keeps the fragment and both buttons so that unbind
 * can clear the image fields and detach both click listeners.
 */
package uk.co.misatix.android.fragments.booking.postbooking;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Binds the image views and the yes/no click handlers of TellTheWorldFragment.
 */

public class TellTheWorldFragment_ViewBinding implements Unbinder {
  private TellTheWorldFragment target;

  /**
   * Keeps the yes button so unbind can detach its click listener.
   */
  private View view7f0a00f1;

  /**
   * Keeps the no button for the same reason.
   */
  private View view7f0a00f0;

  public TellTheWorldFragment_ViewBinding(final TellTheWorldFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent from the
    // source view or the view has another type.
    target.thumbIV = Utils.findRequiredViewAsType(source, R.id.imageview_telltheworld_check, "field 'thumbIV'", ImageView.class);
    target.line1IV = Utils.findRequiredViewAsType(source, R.id.imageview_telltheworld_line1, "field 'line1IV'", ImageView.class);
    target.line2IV = Utils.findRequiredViewAsType(source, R.id.imageview_telltheworld_line2, "field 'line2IV'", ImageView.class);
    target.line3IV = Utils.findRequiredViewAsType(source, R.id.imageview_telltheworld_line3, "field 'line3IV'", ImageView.class);
    target.line4IV = Utils.findRequiredViewAsType(source, R.id.imageview_telltheworld_line4, "field 'line4IV'", ImageView.class);
    target.line5IV = Utils.findRequiredViewAsType(source, R.id.imageview_telltheworld_line5, "field 'line5IV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_telltheworld_yes, "method 'onYesClick'");
    view7f0a00f1 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not reach the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_telltheworld_no, "method 'onNoClick'");
    view7f0a00f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    TellTheWorldFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbIV = null;
    target.line1IV = null;
    target.line2IV = null;
    target.line3IV = null;
    target.line4IV = null;
    target.line5IV = null;

    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a00f0.setOnClickListener(null);
    view7f0a00f0 = null;
  }
}
