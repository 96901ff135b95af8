/*
 * Wires CategoryCardView's three view fields to views found by id and clears them again on unbind;
 * each instance binds one target once.
 */
package uk.co.misatix.android.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class CategoryCardView_ViewBinding implements Unbinder {
    private CategoryCardView target;

    public CategoryCardView_ViewBinding(CategoryCardView categoryCardView) {
        // The single-argument form searches the card's own view hierarchy for its child views.
        this(categoryCardView, categoryCardView);
    }

    public CategoryCardView_ViewBinding(CategoryCardView categoryCardView, View view) {
        this.target = categoryCardView;
        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        categoryCardView.imageView = Utils.findRequiredViewAsType(view, R.id.image_image_view, "field 'imageView'", ImageView.class);
        categoryCardView.titleTextView = Utils.findRequiredViewAsType(view, R.id.text_view_title, "field 'titleTextView'", TextView.class);
        categoryCardView.rootRL = Utils.findRequiredViewAsType(view, R.id.root_relative_layout, "field 'rootRL'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CategoryCardView categoryCardView = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (categoryCardView != null) {
            this.target = null;
            categoryCardView.imageView = null;
            categoryCardView.titleTextView = null;
            categoryCardView.rootRL = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
