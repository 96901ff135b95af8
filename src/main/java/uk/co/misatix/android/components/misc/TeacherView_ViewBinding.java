/*
 * Fills a TeacherView's name and image fields from a source view and nulls them on unbind, which
 * can run only once per instance.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class TeacherView_ViewBinding implements Unbinder {
  private TeacherView target;

  public TeacherView_ViewBinding(TeacherView target) {
    this(target, target);
  }

  public TeacherView_ViewBinding(TeacherView target, View source) {
    this.target = target;

    // A missing id or wrong view type stops binding with an exception that names the field.
    target.imageViewTeacher =
        Utils.findRequiredViewAsType(source, R.id.image_view_teacher, "field 'imageViewTeacher'", ImageView.class);
    target.textViewName =
        Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherView target = this.target;
    // Calling unbind a second time throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageViewTeacher = null;
    target.textViewName = null;
  }
}
