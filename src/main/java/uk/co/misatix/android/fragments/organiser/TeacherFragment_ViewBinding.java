/*
 * Binds each @BindView field of TeacherFragment from an inflated view tree and clears those fields
 * again on unbind, acting as the Unbinder for that fragment. The constructor does every lookup at
 * once; findRequiredViewAsType throws if an id is absent or its view has another type, and the
 * message names the field. unbind may run only once per binding, because it drops its target first
 * and a second call then throws IllegalStateException.
 */
package uk.co.misatix.android.fragments.organiser;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.ActivityTeachersView;
import uk.co.misatix.android.components.misc.ObservableScrollView;

public class TeacherFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it also serves as the already-unbound flag.
   */
  private TeacherFragment target;

  public TeacherFragment_ViewBinding(TeacherFragment target, View source) {
    this.target = target;

    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scroll_view_container, "field 'scrollViewContainer'", ObservableScrollView.class);
    target.imageViewTeacher = Utils.findRequiredViewAsType(source, R.id.image_view_teacher, "field 'imageViewTeacher'", ImageView.class);
    target.layoutParallaxImageViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_parallax_image_view_container, "field 'layoutParallaxImageViewContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewRole = Utils.findRequiredViewAsType(source, R.id.text_view_role, "field 'textViewRole'", TextView.class);
    target.textViewBio = Utils.findRequiredViewAsType(source, R.id.text_view_bio, "field 'textViewBio'", TextView.class);
    target.layoutTeachers = Utils.findRequiredViewAsType(source, R.id.layout_teachers_container, "field 'layoutTeachers'", ActivityTeachersView.class);
    target.layoutImagesContainer = Utils.findRequiredViewAsType(source, R.id.layout_images_container, "field 'layoutImagesContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first and the fragment's fields still cleared
    // afterwards.
    TeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the fragment from holding its old view hierarchy after the
    // view is destroyed.
    target.scrollViewContainer = null;
    target.imageViewTeacher = null;
    target.layoutParallaxImageViewContainer = null;
    target.toolbar = null;
    target.textViewName = null;
    target.textViewRole = null;
    target.textViewBio = null;
    target.layoutTeachers = null;
    target.layoutImagesContainer = null;
  }
}
