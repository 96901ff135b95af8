/*
 * Location access prompt that inflates component_lists_location_permission, binds its one button
 * and reports clicks on it to an optional OnLocationPermissionClickListener. setRejected switches
 * the button label between an enable-location text and a use-current-location text.
 */
package uk.co.misatix.android.components.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.lists.listeners.OnLocationPermissionClickListener;

public class LocationPermissionView extends RelativeLayout {
   @BindView(R.id.use_current_location)
   Button currentLocationButton;
   private OnLocationPermissionClickListener onLocationPermissionClickListener;

   public LocationPermissionView(Context context) {
      this(context, (AttributeSet)null);
   }

   public LocationPermissionView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Every constructor ends here, so the layout is inflated before ButterKnife looks up the
    * button.
    */
   public LocationPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.component_lists_location_permission, this, true);
      ButterKnife.bind(this);
   }

   @OnClick({2131363440})
   public void onCurrentLocationClick(Button button) {
      // With no listener set, the click is ignored.
      if(this.onLocationPermissionClickListener != null) {
         this.onLocationPermissionClickListener.onCurrentLocationClick();
      }

   }

   public void setOnLocationPermissionClickListener(OnLocationPermissionClickListener listener) {
      this.onLocationPermissionClickListener = listener;
   }

   /**
    * true shows enable_location and false shows use_current_location. The label can be switched
    * any number of times after binding.
    */
   public void setRejected(boolean rejected) {
      if(rejected) {
         this.currentLocationButton.setText(R.string.enable_location);
      } else {
         this.currentLocationButton.setText(R.string.use_current_location);
      }

   }
}
