package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import f.e.b.g_2;
import f.e.b.j_2;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.models.organiser.Review;

/**
 * Shows one review: the star rating, author, date and comment text.
 */
public final class OrganiserCommentViewHolder extends RecyclerView.x {

  public static final Companion Companion = new Companion(null);

  public OrganiserCommentViewHolder(View view) {
    super(view);
    j_2.b(view, "view");
  }

  /**
   * A null review returns early and leaves the views untouched, so a recycled holder keeps the
   * previous review.
   */
  public final f.j_2 bind(Review comment) {
    View commentView = this.itemView;
    if (comment == null) {
      return null;
    }

    // set star selector
    StarSelectorView starselectorOrganiserComment = (StarSelectorView) commentView.findViewById(R.id.starselector_organiser_comment);
    j_2.a(starselectorOrganiserComment, "starselector_organiser_comment");
    // The rating is passed to the selector unchanged and shown as its current selected star.
    starselectorOrganiserComment.setCurrentSelectedStar(comment.getStarRating());

    // set comment name
    TextView textViewOrganiserCommentName = (TextView) commentView.findViewById(R.id.textview_organiser_comment_name);
    j_2.a(textViewOrganiserCommentName, "textview_organiser_comment_name");
    textViewOrganiserCommentName.setText(comment.getAuthor());

    // set comment date
    TextView textViewOrganiserCommentDate = (TextView) commentView.findViewById(R.id.textview_organiser_comment_date);
    j_2.a(textViewOrganiserCommentDate, "textview_organiser_comment_date");
    // The date is shown exactly as the Review supplies it; no formatting happens here.
    textViewOrganiserCommentDate.setText(comment.getDate());

    // set comment review
    TextView textViewOrganiserCommentComment = (TextView) commentView.findViewById(R.id.textview_organiser_comment_comment);
    j_2.a(textViewOrganiserCommentComment, "textview_organiser_comment_comment");
    textViewOrganiserCommentComment.setText(comment.getComment());

    return f.j_2.a;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserCommentViewHolder] instance by inflating layout */
    public final OrganiserCommentViewHolder newInstance(ViewGroup parent) {
      j_2.b(parent, "parent");
      // attachToRoot is false because the RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_comment, parent, false);
      j_2.a(view, "LayoutInflater.from(pare\u2026r_comment, parent, false)");
      return new OrganiserCommentViewHolder(view);
    }

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }
  }
}
