package uk.co.misatix.android.components.filters;

import android.content.Context;
import android.support.v4.app.l;
import android.support.v4.app.r;
import android.support.v7.app.n;
import android.view.View;

import f.e.a.a_2;
import f.e.b.k;
import f.j_2;

import java.util.List;

import uk.co.misatix.android.R;

/**
 * No-argument callback used as the adapter's "more" action. It opens the venue picker over the
 * full venue list and sends the result back to the holder.
 */
final class VenueMorePickerAction extends k implements a_2 {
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
      return j_2.a;
   }

   public final void showPicker() {
      l picker = FilterPickerFragment.Companion.newInstance(this.itemView.getContext().getString(R.string.filter_venue_picker), this.venues, new MoreResultReference(this.holder));
      Context context = this.itemView.getContext();
      r activity;
      // When the view's context is not an n, show receives a null fragment manager. The fragment
      // tag is the picker's class string.
      if(context instanceof n) {
         activity = (n)context;
      } else {
         activity = null;
      }

      picker.show(activity != null ? activity.getSupportFragmentManager() : null, FilterPickerFragment.class.toString());
   }
}
