/*
 * Finds a venue review row's title, subtitle and star selector by view ID and stores them in the
 * holder's fields. The constructor fails if any of them is missing or has another type. unbind
 * sets the three fields to null and drops the target.
 */
package uk.co.misatix.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;

public class VenueReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VenueReviewAdapter.ViewHolder target;

  public VenueReviewAdapter$ViewHolder_ViewBinding(VenueReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_venue_review_title, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_venue_review_subtitle, "field 'subtitleTV'", TextView.class);
    target.starSelectorView = Utils.findRequiredViewAsType(source, R.id.starselector_cell_venue_review, "field 'starSelectorView'", StarSelectorView.class);
  }

  @Override
  public void unbind() {
    VenueReviewAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.subtitleTV = null;
    target.starSelectorView = null;
  }
}
