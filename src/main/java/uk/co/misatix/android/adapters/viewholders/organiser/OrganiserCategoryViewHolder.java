/*
 * Shows an organiser category as an icon loaded from its URL, plus its name. Holders come from
 * Companion.newInstance, which inflates the category cell. bind returns null without touching the
 * views when the category is null. Otherwise it starts the icon load, sets the name and returns
 * Unit.
 */
package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.organiser.OrganiserCategory;

public final class OrganiserCategoryViewHolder extends RecyclerView.ViewHolder {

  public static final Companion Companion = new Companion(null);

  public OrganiserCategoryViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  public final kotlin.Unit bind(OrganiserCategory category) {
    View categoryView = this.itemView;
    if (category == null) {
      return null;
    }

    // Picasso loads asynchronously. fit and centerCrop scale the image to the ImageView's measured
    // size and crop any overflow. The image appears only after bind has returned.
    RequestCreator _requestBuilder = Picasso.with(categoryView.getContext()).load(category.getIconURL());
    _requestBuilder.fit();
    _requestBuilder.centerCrop();
    View imageViewOrganiserCategoryFindViewById = categoryView.findViewById(R.id.imageview_organiser_category_icon);
    ImageView imageViewOrganiserCategory = (ImageView) imageViewOrganiserCategoryFindViewById;
    // into starts the request; any earlier request on the same ImageView is replaced, which
    // matters when a cell is recycled.
    _requestBuilder.into(imageViewOrganiserCategory);


    // set category name
    TextView textViewOrganiserCategoryTitle = (TextView) categoryView.findViewById(R.id.textview_organiser_category_title);
    // Throws if the inflated layout lacks the title view.
    Intrinsics.checkNotNullExpressionValue(textViewOrganiserCategoryTitle, "textview_organiser_category_title");
    textViewOrganiserCategoryTitle.setText(category.getName());

    return kotlin.Unit.INSTANCE;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [OrganiserCategoryViewHolder] instance by inflating layout */
    public final OrganiserCategoryViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false, so the RecyclerView, not the inflater, adds the cell to the parent.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organiser_category, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026_category, parent, false)");
      return new OrganiserCategoryViewHolder(view);
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
