/*
 * Binds the two required ImageView children of a DeletedEventView, found by id in a source view,
 * onto its image and background fields, and clears those fields again on unbind.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class DeletedEventView_ViewBinding implements Unbinder {
  private DeletedEventView target;

  public DeletedEventView_ViewBinding(DeletedEventView target) {
    this(target, target);
  }

  public DeletedEventView_ViewBinding(DeletedEventView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeletedEventView target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.background = null;
  }
}
