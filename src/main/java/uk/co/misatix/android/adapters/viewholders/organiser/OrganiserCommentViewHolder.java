/*
 * Shows one organiser review: a star rating, the author, the date and the comment text.
 * Companion.newInstance inflates the comment cell and wraps it. bind then looks up each view by
 * id, checks it exists, and copies the matching review field into it. A null review makes bind
 * return null and leaves the cell showing whatever it held before.
 */
package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.models.organiser.Review;

public final class OrganiserCommentViewHolder extends RecyclerView.ViewHolder {

  public static final Companion Companion = new Companion(null);

  public OrganiserCommentViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  /**
   * Views are looked up again on every bind, so nothing is cached between recycles.
   */
  public final kotlin.Unit bind(Review comment) {
    View commentView = this.itemView;
    if (comment == null) {
      return null;
    }

    // set star selector
    StarSelectorView starselectorOrganiserComment = (StarSelectorView) commentView.findViewById(R.id.starselector_organiser_comment);
    // checkNotNullExpressionValue throws if the id is not in the inflated layout, naming the view
    // in the message.
    Intrinsics.checkNotNullExpressionValue(starselectorOrganiserComment, "starselector_organiser_comment");
    // The review's star rating is passed straight through as the selected star, with no range
    // check here.
    starselectorOrganiserComment.setCurrentSelectedStar(comment.getStarRating());

    // set comment name
    TextView textViewOrganiserCommentName = (TextView) commentView.findViewById(R.id.textview_organiser_comment_name);
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserCommentName, "textview_organiser_comment_name");
    textViewOrganiserCommentName.setText(comment.getAuthor());

    // set comment date
    TextView textViewOrganiserCommentDate = (TextView) commentView.findViewById(R.id.textview_organiser_comment_date);
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserCommentDate, "textview_organiser_comment_date");
    textViewOrganiserCommentDate.setText(comment.getDate());

    // set comment review
    TextView textViewOrganiserCommentComment = (TextView) commentView.findViewById(R.id.textview_organiser_comment_comment);
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserCommentComment, "textview_organiser_comment_comment");
    textViewOrganiserCommentComment.setText(comment.getComment());

    return kotlin.Unit.INSTANCE;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserCommentViewHolder] instance by inflating layout */
    public final OrganiserCommentViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // The parent supplies layout params, but attachToRoot false leaves attaching to the
      // RecyclerView.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_comment, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026r_comment, parent, false)");
      return new OrganiserCommentViewHolder(view);
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
