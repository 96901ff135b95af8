package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import d.l.b.C;
import d.l.b.J;

import f.e.b.g_2;
import f.e.b.j_2;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.organiser.OrganiserCategory;

/**
 * Shows one organiser category: its icon, loaded from the category's icon URL, and its name.
 */
public final class OrganiserCategoryViewHolder extends RecyclerView.x {

  public static final Companion Companion = new Companion(null);

  public OrganiserCategoryViewHolder(View view) {
    super(view);
    j_2.b(view, "view");
  }

  /**
   * A null category returns early, so a recycled holder keeps its previous icon and name.
   */
  public final f.j_2 bind(OrganiserCategory category) {
    View categoryView = this.itemView;
    if (category == null) {
      return null;
    }

    J _requestBuilder = C.a(categoryView.getContext()).a(category.getIconURL());
    _requestBuilder.c();
    _requestBuilder.a();
    View imageViewOrganiserCategoryFindViewById = categoryView.findViewById(R.id.imageview_organiser_category_icon);
    ImageView imageViewOrganiserCategory = (ImageView) imageViewOrganiserCategoryFindViewById;
    _requestBuilder.a(imageViewOrganiserCategory);


    // set category name
    TextView textViewOrganiserCategoryTitle = (TextView) categoryView.findViewById(R.id.textview_organiser_category_title);
    j_2.a(textViewOrganiserCategoryTitle, "textview_organiser_category_title");
    textViewOrganiserCategoryTitle.setText(category.getName());

    return f.j_2.a;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserCategoryViewHolder] instance by inflating layout */
    public final OrganiserCategoryViewHolder newInstance(ViewGroup parent) {
      j_2.b(parent, "parent");
      // attachToRoot is false because the RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_category, parent, false);
      j_2.a(view, "LayoutInflater.from(pare\u2026_category, parent, false)");
      return new OrganiserCategoryViewHolder(view);
    }

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }
  }
}
