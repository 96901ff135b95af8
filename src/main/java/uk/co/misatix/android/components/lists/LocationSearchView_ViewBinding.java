/*
 * Wires a LocationSearchView to children of its view hierarchy. The constructor finds the query
 * text view and icon by id, stores them in the target's fields, and puts a debounced click
 * listener on the raised area that forwards clicks to the target's onClick. unbind undoes all of
 * this and may run once only.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class LocationSearchView_ViewBinding implements Unbinder {
    private LocationSearchView target;

    private View view7f0a0331;

    public LocationSearchView_ViewBinding(LocationSearchView target) {
        // Uses the target itself as the root to search, for a view that inflates its layout into
        // itself.
        this(target, target);
    }

    public LocationSearchView_ViewBinding(final LocationSearchView target, View source) {
        this.target = target;

        View view;
        target.searchQueryTextView = Utils.findRequiredViewAsType(source, R.id.search_query, "field 'searchQueryTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.location_search_raised_area, "method 'onClick'");
        // Kept so unbind can remove the listener from the same view later.
        view7f0a0331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LocationSearchView target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchQueryTextView = null;
        target.imageView = null;

        view7f0a0331.setOnClickListener(null);
        view7f0a0331 = null;
    }
}
