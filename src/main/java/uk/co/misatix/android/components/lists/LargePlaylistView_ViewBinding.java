/*
 * ButterKnife binding for LargePlaylistView. The constructor assigns each of the four view fields
 * from views found under source, failing if any is missing or of the wrong type, and unbind nulls
 * them so the target no longer holds the views.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class LargePlaylistView_ViewBinding implements Unbinder {
   private LargePlaylistView target;

   public LargePlaylistView_ViewBinding(LargePlaylistView target) {
      this(target, target);
   }

   public LargePlaylistView_ViewBinding(LargePlaylistView target, View source) {
      this.target = target;
      target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
      target.actionButtonTextView = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButtonTextView'", TextView.class);
   }

   @Override
   public void unbind() {
      LargePlaylistView target = this.target;
      if(target == null) {
         // Only the first unbind succeeds; a second call throws because target is already cleared.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.image = null;
         target.title = null;
         target.message = null;
         target.actionButtonTextView = null;
      }
   }
}
