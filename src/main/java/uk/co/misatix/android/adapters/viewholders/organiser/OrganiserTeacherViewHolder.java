/*
 * Shows a teacher profile: a circular thumbnail, name, title and expandable biography. bind turns
 * the teacher's image URL into a thumbnail URL with RemoteImageSize, starts an asynchronous
 * Picasso load, and fills the text views. It then sets up the biography view with a
 * TeacherBioExpandListener tied to this cell before setting the text. A null teacher makes bind
 * return null without changing the cell.
 */
package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnTextViewExpandListener;
import uk.co.misatix.android.components.misc.CircleImageView;
import uk.co.misatix.android.components.misc.ExpandableTextView;
import uk.co.misatix.android.models.organiser.Teacher;
import uk.co.misatix.android.util.RemoteImageSize;

public final class OrganiserTeacherViewHolder extends RecyclerView.ViewHolder {

  public static final Companion Companion = new Companion(null);

  public OrganiserTeacherViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  public final kotlin.Unit bind(Teacher teacher) {
    View teacherView = this.itemView;
    if (teacher == null) {
      return null;
    }

    String imageUrl = RemoteImageSize.getThumbnailImage(teacher.getImageURL());

    RequestCreator _requestBuilder = Picasso.with(teacherView.getContext()).load(imageUrl);
    // If the load fails, the organiser placeholder drawable is shown in the circle view instead.
    _requestBuilder.error(R.drawable.placeholder_organiser);
    _requestBuilder.fit();
    _requestBuilder.centerCrop();
    View imageViewOrganiserTeacherIconFindViewById = teacherView.findViewById(R.id.imageview_organiser_teacher_icon);
    // The icon view is cast to CircleImageView without a null check, so the layout must contain
    // this id.
    CircleImageView imageViewOrganiserTeacherIcon = (CircleImageView) imageViewOrganiserTeacherIconFindViewById;
    _requestBuilder.into(imageViewOrganiserTeacherIcon);


    // set teacher name
    TextView textViewOrganiserTeacherName = (TextView) teacherView.findViewById(R.id.textview_organiser_teacher_name);
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserTeacherName, "textview_organiser_teacher_name");
    textViewOrganiserTeacherName.setText(teacher.getName());

    // set teacher title
    TextView textViewOrganiserTeacherTitle = (TextView) teacherView.findViewById(R.id.textview_organiser_teacher_title);
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserTeacherTitle, "textview_organiser_teacher_title");
    textViewOrganiserTeacherTitle.setText(teacher.getTitle());

    // set teacher biography
    ExpandableTextView expandabletextviewOrganiserTeacherBio = (ExpandableTextView) teacherView.findViewById(R.id.expandabletextview_organiser_teacher_bio);
    // A new listener is made on every bind. It holds this cell's root view so that it can find the
    // expand button in the same cell.
    OnTextViewExpandListener listener = new TeacherBioExpandListener(teacherView);
    // setup is called before setText, so the biography text goes into a view that is already
    // configured with the listener.
    expandabletextviewOrganiserTeacherBio.setup(listener, 4);

    // Looks up the same biography id again, so both variables refer to the one view.
    ExpandableTextView expandabletextviewOrganiserTeacherBio1 = (ExpandableTextView) teacherView.findViewById(R.id.expandabletextview_organiser_teacher_bio);
    expandabletextviewOrganiserTeacherBio1.setText(teacher.getBio());

    return kotlin.Unit.INSTANCE;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserTeacherViewHolder] instance by inflating layout */
    public final OrganiserTeacherViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false, leaving the RecyclerView to attach the cell.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_teacher, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026r_teacher, parent, false)");
      return new OrganiserTeacherViewHolder(view);
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
