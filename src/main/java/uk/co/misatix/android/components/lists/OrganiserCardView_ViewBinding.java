/*
 * Connects the six view fields of an OrganiserCardView to children found by id under a source
 * view, and clears them again in unbind. Every lookup is required, so a missing id, or a view of
 * another type, fails while the binding is built rather than later as a null field.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarRatingView;

public class OrganiserCardView_ViewBinding implements Unbinder {
    private OrganiserCardView target;

    public OrganiserCardView_ViewBinding(OrganiserCardView target) {
        // Searches the card's own hierarchy, matching a view that inflates its layout into itself.
        this(target, target);
    }

    public OrganiserCardView_ViewBinding(OrganiserCardView target, View source) {
        this.target = target;

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
        target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
        target.starRatingView = Utils.findRequiredViewAsType(source, R.id.star_rating_view, "field 'starRatingView'", StarRatingView.class);
        target.reviewCountTextView = Utils.findRequiredViewAsType(source, R.id.text_view_review_count, "field 'reviewCountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OrganiserCardView target = this.target;
        // unbind is one-shot: target is nulled first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the card's references to its child views.
        target.photoView = null;
        target.logoView = null;
        target.nameTextView = null;
        target.categoryTextView = null;
        target.starRatingView = null;
        target.reviewCountTextView = null;
    }
}
