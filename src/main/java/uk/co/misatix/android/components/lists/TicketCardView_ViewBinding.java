/*
 * Looks up the four child views of a TicketCardView by id and assigns them to its fields, then
 * nulls them on unbind. unbind works once; a second call throws because the target reference is
 * already gone.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class TicketCardView_ViewBinding implements Unbinder {
    private TicketCardView target;

    public TicketCardView_ViewBinding(TicketCardView target) {
        this(target, target);
    }

    public TicketCardView_ViewBinding(TicketCardView target, View source) {
        this.target = target;

        // A missing id or a view of another class throws at once, naming the field.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
        target.neighbourhoodTextView = Utils.findRequiredViewAsType(source, R.id.neighbourhood_text_view, "field 'neighbourhoodTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        TicketCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that repeated unbind calls are rejected by the check above.
        this.target = null;

        target.nameTextView = null;
        target.timeTextView = null;
        target.neighbourhoodTextView = null;
        target.imageView = null;
    }
}
