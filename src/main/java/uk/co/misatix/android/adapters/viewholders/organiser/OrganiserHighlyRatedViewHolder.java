/*
 * Shows a single heading string in the highly-rated cell. Companion.newInstance inflates the cell.
 * bind sets the text and returns Unit, or returns null and changes nothing when the title is null.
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

public final class OrganiserHighlyRatedViewHolder extends RecyclerView.ViewHolder {

  public static final Companion Companion = new Companion(null);

  public OrganiserHighlyRatedViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  public final kotlin.Unit bind(String title) {
    View titleView = this.itemView;
    if (title == null) {
      return null;
    }

    // set highly rated title
    TextView textViewOrganiserHighlyRatedTitle = (TextView) titleView.findViewById(R.id.textview_organiser_highly_rated_title);
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserHighlyRatedTitle, "textview_organiser_highly_rated_title");
    // An empty title is still set, which leaves the heading blank rather than keeping old text.
    textViewOrganiserHighlyRatedTitle.setText(title);

    return kotlin.Unit.INSTANCE;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserHighlyRatedViewHolder] instance by inflating layout */
    public final OrganiserHighlyRatedViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false, so the new cell is not yet in the parent when the holder is built.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_highly_rated, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026hly_rated, parent, false)");
      return new OrganiserHighlyRatedViewHolder(view);
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
