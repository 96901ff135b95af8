/*
 * ButterKnife binding for LocationPermissionView, in which one view is both the
 * currentLocationButton field and the click target for onCurrentLocationClick.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class LocationPermissionView_ViewBinding implements Unbinder {
   private LocationPermissionView target;
   private View view2131363440;

   public LocationPermissionView_ViewBinding(LocationPermissionView target) {
      this(target, target);
   }

   public LocationPermissionView_ViewBinding(final LocationPermissionView target, View source) {
      this.target = target;
      // The view is looked up once and then cast to Button for the field, so a missing view, or
      // one of another type, fails at bind time.
      source = Utils.findRequiredView(source, R.id.use_current_location, "field 'currentLocationButton' and method 'onCurrentLocationClick'");
      target.currentLocationButton = Utils.castView(source, R.id.use_current_location, "field 'currentLocationButton'", Button.class);
      this.view2131363440 = source;
      // Debounced clicks are cast to Button and passed to onCurrentLocationClick.
      source.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View clicked) {
            target.onCurrentLocationClick(Utils.castParam(clicked, "doClick", 0, "onCurrentLocationClick", 0, Button.class));
         }
      });
   }

   @Override
   public void unbind() {
      LocationPermissionView target = this.target;
      // Only the first unbind succeeds; after it the field is null and the click listener is
      // removed.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.currentLocationButton = null;
         this.view2131363440.setOnClickListener(null);
         this.view2131363440 = null;
      }
   }
}
