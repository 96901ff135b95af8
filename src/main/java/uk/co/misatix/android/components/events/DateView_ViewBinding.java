/*
 * Binds DateView's title, date text and image from a source view, and clears them on unbind. Each
 * lookup throws if the child is missing or of another type, and unbind throws if called twice.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class DateView_ViewBinding implements Unbinder {
    private DateView target;

    public DateView_ViewBinding(DateView target) {
        // Searches within the target itself.
        this(target, target);
    }

    public DateView_ViewBinding(DateView target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail.
        this.target = null;

        target.titleTextView = null;
        target.dateTextView = null;
        target.imageView = null;

    }
}
