/*
 * Shows one organiser award as a large cell: the year, a position label, a border tinted for that
 * position, and a tinted award icon. Callers create holders through Companion.newInstance and then
 * call bind. bind returns null and changes nothing when the award is null. Otherwise it returns
 * Unit once every view is set. A position string that does not map to a Position leaves the label
 * empty and uses fallback colours.
 */
package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.organiser.AwardOrganiser;
import uk.co.misatix.android.util.Tint;

public final class AwardViewHolder extends RecyclerView.ViewHolder {

  public static final Companion Companion = new Companion(null);

  public AwardViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  public final kotlin.Unit bind(AwardOrganiser award) {
    View awardView = this.itemView;
    if (award == null) {
      return null;
    }

    // fromString can give null for an unrecognised position string, and every later use checks for
    // that.
    AwardOrganiser.Position position = AwardOrganiser.Position.Companion.fromString(award.getPosition());

    TextView textViewAwardLargeYear = (TextView) awardView.findViewById(R.id.textview_award_large_year);
    Intrinsics.checkNotNullExpressionValue(textViewAwardLargeYear, "textview_award_large_year");
    // The numeric year is turned into text with String.valueOf, since setText with an int would be
    // read as a resource id.
    textViewAwardLargeYear.setText(String.valueOf(award.getYear()));

    TextView textViewAwardLargePosition = (TextView) awardView.findViewById(R.id.textview_award_large_position);
    Intrinsics.checkNotNullExpressionValue(textViewAwardLargePosition, "textview_award_large_position");
    textViewAwardLargePosition.setText(position != null ? awardView.getContext().getString(position.getStringId()) : "");

    // set award cell background
    awardView.setBackground(Tint.tintDrawable(awardView.getContext(),
            awardView.getContext().getDrawable(R.drawable.round_border_4dp),
                    position != null ? position.getBackgroundColorId() : 0));
    // set award cell image
    ImageView imageViewAwardLargeIcon = (ImageView) awardView.findViewById(R.id.imageview_award_large_icon);
    // With no position, the icon falls back to the winner badge colour, while the border above is
    // tinted with colour id 0.
    imageViewAwardLargeIcon.setImageDrawable(Tint.tintDrawable(awardView.getContext(),
            R.drawable.icon_hoop_award,
                    position != null ? position.getBadgeColorId() : R.color.awards_winner_badge));

    return kotlin.Unit.INSTANCE;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [AwardViewHolder] instance by inflating layout */
    public final AwardViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated with attachToRoot false: the parent supplies layout params, and the RecyclerView
      // attaches the cell itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_award_large, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026ard_large, parent, false)");
      return new AwardViewHolder(view);
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
