/*
 * Shows a list of award organisers, one cell per entry, displaying each entry's position value in
 * a title text view. The list can be swapped at any time through setData. Text colour is fixed for
 * the adapter's lifetime: white when isWhiteText was passed as true, and dark otherwise. A null
 * list counts as empty.
 */
package uk.co.misatix.android.adapters;

import android.support.v4.content.ContextCompat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.organiser.AwardOrganiser;

public final class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.ViewHolder> {

  private List<AwardOrganiser> data;

  /**
   * Chosen once at construction and applied to every bound cell.
   */
  private final boolean isWhiteText;

  /**
   * Delegates to the mask constructor with mask 1, which marks isWhiteText as omitted and so makes
   * it false.
   */
  public AwardsAdapter() {
    this(false, 1, null);
  }

  public final List<AwardOrganiser> getData() {
    return data;
  }

  public final void setData(List<AwardOrganiser> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    List<AwardOrganiser> data = this.data;
    return data == null ? 0 : data.size();
  }

  public AwardsAdapter(boolean isWhiteText) {
    this.isWhiteText = isWhiteText;
  }

  // Default-argument constructor: bit 1 of the mask means isWhiteText was omitted
  public AwardsAdapter(boolean isWhiteText, int defaultsMask, DefaultConstructorMarker marker) {
    // Example: mask 1 gives (1 & 1) != 0, so false is used whatever isWhiteText says; mask 0 keeps
    // the passed value.
    this((defaultsMask & 1) != 0 ? false : isWhiteText);
  }

  /**
   * data is read into a local first. If the list is null, a null organiser is passed and bind
   * leaves the cell as it was.
   */
  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");

    AwardOrganiser organiser;
    List<AwardOrganiser> data = this.data;
    if (data != null)
      organiser = data.get(position);
    else
      organiser = null;

    holder.bind(organiser, this.isWhiteText);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    View view = LayoutInflater.from(parent.getContext()).
        inflate(R.layout.cell_awards, parent, false);

    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new AwardsAdapter.ViewHolder(view);
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Returns Unit after filling the cell, or null when data is null, in which case the recycled
     * view keeps its previous text and colour.
     */
    public final kotlin.Unit bind(AwardOrganiser data, boolean isWhiteText) {
      View view = this.itemView;
      kotlin.Unit result = null;
      if (data != null) {
        TextView titleView = (TextView) view.findViewById(R.id.textview_awards_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "textview_awards_title");
        titleView.setText(data.getPosition());
        // The view is looked up again for each colour call; both branches set the colour
        // explicitly, so a recycled cell never keeps the other colour.
        if (isWhiteText)
          ((TextView) view.findViewById(R.id.textview_awards_title))
              .setTextColor(ContextCompat.getColor(view.getContext(),
                  R.color.hoopWhite));
        else
          ((TextView) view.findViewById(R.id.textview_awards_title))
              .setTextColor(
                  ContextCompat.getColor(view.getContext(), R.color.hoop_text_dark));

        result = kotlin.Unit.INSTANCE;
      }

      return result;
    }
  }
}
