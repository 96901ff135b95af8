/*
 * Connects an EventVenueView to the child views of its layout. The constructor looks up each
 * required view by id, stores it in the target's fields, and attaches click and long-click
 * listeners that call back into the target; unbind undoes all of that. Views that carry listeners
 * are also held in the four view fields here, because unbind needs them to detach the listeners
 * and the map container has no field on the target at all. The constructor runs once, and unbind
 * may then run only once.
 */
package uk.co.misatix.android.components.events;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EventVenueView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings have already
   * been released.
   */
  private EventVenueView target;

  /**
   * The address text view, kept so unbind can remove both its click and its long-click listener.
   */
  private View view4692;

  private View view4693;

  /**
   * The direction button, kept only to detach its click listener in unbind.
   */
  private View view4690;

  /**
   * The map container, which has no field on the target, so this is the only reference through
   * which its listener can be removed.
   */
  private View view4691;

  @UiThread
  public EventVenueView_ViewBinding(EventVenueView target) {
    this(target, target);
  }

  @UiThread
  public EventVenueView_ViewBinding(final EventVenueView target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.constraintlayout_event_venue, "field 'root'", ConstraintLayout.class);
    target.placeTextView = Utils.findRequiredViewAsType(source, R.id.textview_activity_venue_place, "field 'placeTextView'", TextView.class);
    // A single lookup feeds one field and two listeners, and the description names all three so an
    // error shows everything that depends on the id.
    view = Utils.findRequiredView(source, R.id.textview_activity_venue_address, "field 'addressTextView', method 'onMapClick', and method 'onMapLongClick'");
    target.addressTextView = Utils.castView(view, R.id.textview_activity_venue_address, "field 'addressTextView'", TextView.class);
    view4692 = view;
    // The debouncing listener drops further taps until the main thread re-enables clicks, so a
    // quick double tap calls onMapClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    // If onMapLongClick returns true, the press is consumed and Android does not also deliver the
    // click; if it returns false, onMapClick still fires when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onMapLongClick();
      }
    });
    target.stationCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_activity_venue_station, "field 'stationCL'", ConstraintLayout.class);
    target.stationTV = Utils.findRequiredViewAsType(source, R.id.textview_activity_venue_station, "field 'stationTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_activity_venue_amenity_more, "field 'amenityMoreBT' and method 'amenitiesClick'");
    target.amenityMoreBT = Utils.castView(view, R.id.textview_activity_venue_amenity_more, "field 'amenityMoreBT'", TextView.class);
    view4693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amenitiesClick();
      }
    });
    target.amenityTV = Utils.findRequiredViewAsType(source, R.id.textview_activity_venue_amenity, "field 'amenityTV'", TextView.class);
    target.venueRatingCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_activity_venue_rating, "field 'venueRatingCL'", ConstraintLayout.class);
    target.venueAmenitiesCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_activity_venue_amenities, "field 'venueAmenitiesCL'", ConstraintLayout.class);
    target.venueRatingRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_activity_venue_rating, "field 'venueRatingRV'", RecyclerView.class);
    // The direction button and the map container bound below both call target.onClick, so any
    // change to onClick affects both.
    view = Utils.findRequiredView(source, R.id.button_activity_venue_direction, "field 'directionBT' and method 'onClick'");
    target.directionBT = Utils.castView(view, R.id.button_activity_venue_direction, "field 'directionBT'", Button.class);
    view4690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_container, "method 'onClick'");
    view4691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Listed in id order, so index 0 is station_1 and index 2 is station_3; all three views must
    // exist in the layout.
    target.stationIV = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_station_1, "field 'stationIV'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_station_2, "field 'stationIV'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_station_3, "field 'stationIV'", ImageView.class));
    // Five amenity images in id order, indices 0 to 4 matching amenity_1 to amenity_5.
    target.amenitiesIV = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_amenity_1, "field 'amenitiesIV'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_amenity_2, "field 'amenitiesIV'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_amenity_3, "field 'amenitiesIV'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_amenity_4, "field 'amenitiesIV'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageview_activity_venue_amenity_5, "field 'amenitiesIV'", ImageView.class));
  }

  @Override
  public void unbind() {
    EventVenueView target = this.target;
    // Because this.target is cleared before the fields, any later call to unbind hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the inflated views be released while the target object
    // lives on.
    target.root = null;
    target.placeTextView = null;
    target.addressTextView = null;
    target.stationCL = null;
    target.stationTV = null;
    target.amenityMoreBT = null;
    target.amenityTV = null;
    target.venueRatingCL = null;
    target.venueAmenitiesCL = null;
    target.venueRatingRV = null;
    target.directionBT = null;
    target.stationIV = null;
    target.amenitiesIV = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the target,
    // so the views no longer keep it reachable.
    view4692.setOnClickListener(null);
    view4692.setOnLongClickListener(null);
    view4692 = null;
    view4693.setOnClickListener(null);
    view4693 = null;
    view4690.setOnClickListener(null);
    view4690 = null;
    view4691.setOnClickListener(null);
    view4691 = null;
  }
}
