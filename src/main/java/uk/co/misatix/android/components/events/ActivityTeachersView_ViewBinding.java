/*
 * Binds ActivityTeachersView's title text and teacher container from a source view, and nulls both
 * on unbind. A missing or mistyped child makes the constructor throw, and a second unbind throws
 * as well.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ActivityTeachersView_ViewBinding implements Unbinder {
    private ActivityTeachersView target;

    public ActivityTeachersView_ViewBinding(ActivityTeachersView target) {
        // The target is its own search root.
        this(target, target);
    }

    public ActivityTeachersView_ViewBinding(ActivityTeachersView target, View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.layoutTeachers = Utils.findRequiredViewAsType(source, R.id.layout_teachers, "field 'layoutTeachers'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityTeachersView target = this.target;
        // Throws when the binding has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.layoutTeachers = null;

    }
}
