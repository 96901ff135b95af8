package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import f.e.b.g_2;
import f.e.b.j_2;

import uk.co.misatix.android.R;

/**
 * A header row that shows a single title string.
 */
public final class OrganiserHighlyRatedViewHolder extends RecyclerView.x {

  public static final Companion Companion = new Companion(null);

  public OrganiserHighlyRatedViewHolder(View view) {
    super(view);
    j_2.b(view, "view");
  }

  /**
   * A null title returns early and leaves any previous title on screen.
   */
  public final f.j_2 bind(String title) {
    View titleView = this.itemView;
    if (title == null) {
      return null;
    }

    // set highly rated title
    TextView textViewOrganiserHighlyRatedTitle = (TextView) titleView.findViewById(R.id.textview_organiser_highly_rated_title);
    j_2.a(textViewOrganiserHighlyRatedTitle, "textview_organiser_highly_rated_title");
    textViewOrganiserHighlyRatedTitle.setText(title);

    return f.j_2.a;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserHighlyRatedViewHolder] instance by inflating layout */
    public final OrganiserHighlyRatedViewHolder newInstance(ViewGroup parent) {
      j_2.b(parent, "parent");
      // attachToRoot is false because the RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_highly_rated, parent, false);
      j_2.a(view, "LayoutInflater.from(pare\u2026hly_rated, parent, false)");
      return new OrganiserHighlyRatedViewHolder(view);
    }

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }
  }
}
