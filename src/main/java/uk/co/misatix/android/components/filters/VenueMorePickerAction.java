/*
 * No-argument action, run by the venue row's "more" control, that opens a FilterPickerFragment
 * titled with filter_venue_picker over the captured venues. The picker's result goes back through
 * a MoreResultReference to the holder's onMoreResult, so picker choices reach the same listener as
 * changes made in the row.
 */
package uk.co.misatix.android.components.filters;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

import uk.co.misatix.android.R;

final class VenueMorePickerAction extends Lambda implements Function0 {
   /**
    * All three are captured at construction; venues is the list that was passed to bind and may be
    * null.
    */
   final VenueFilterViewHolder holder;
   final View itemView;
   final List venues;

   VenueMorePickerAction(View itemView, VenueFilterViewHolder holder, List venues) {
      super(0);
      this.itemView = itemView;
      this.holder = holder;
      this.venues = venues;
   }

   public Object invoke() {
      this.showPicker();
      return Unit.INSTANCE;
   }

   public final void showPicker() {
      DialogFragment picker = FilterPickerFragment.Companion.newInstance(this.itemView.getContext().getString(R.string.filter_venue_picker), this.venues, new MoreResultReference(this.holder));
      Context context = this.itemView.getContext();
      FragmentActivity activity;
      // When the view's context is not an AppCompatActivity, show receives a null fragment manager. The fragment
      // tag is the picker's class string.
      if(context instanceof AppCompatActivity) {
         activity = (AppCompatActivity)context;
      } else {
         activity = null;
      }

      picker.show(activity != null ? activity.getSupportFragmentManager() : null, FilterPickerFragment.class.toString());
   }
}
