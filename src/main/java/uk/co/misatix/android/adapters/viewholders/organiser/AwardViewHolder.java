package uk.co.misatix.android.adapters.viewholders.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import f.e.b.g_2;
import f.e.b.j_2;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.organiser.AwardOrganiser;
import uk.co.misatix.android.util.Tint;

/**
 * Shows one organiser award: the year, a position label, and a background and badge tinted by
 * position.
 */
public final class AwardViewHolder extends RecyclerView.x {

  public static final Companion Companion = new Companion(null);

  public AwardViewHolder(View view) {
    super(view);
    j_2.b(view, "view");
  }

  /**
   * A null award returns early and leaves the previous bind's content on screen.
   */
  public final f.j_2 bind(AwardOrganiser award) {
    View awardView = this.itemView;
    if (award == null) {
      return null;
    }

    // The position is parsed from the award's string. Each use below falls back when it is null.
    AwardOrganiser.Position position = AwardOrganiser.Position.Companion.fromString(award.getPosition());

    TextView textViewAwardLargeYear = (TextView) awardView.findViewById(R.id.textview_award_large_year);
    j_2.a(textViewAwardLargeYear, "textview_award_large_year");
    // String.valueOf is needed because setText with a bare int would look the number up as a
    // string resource id.
    textViewAwardLargeYear.setText(String.valueOf(award.getYear()));

    TextView textViewAwardLargePosition = (TextView) awardView.findViewById(R.id.textview_award_large_position);
    j_2.a(textViewAwardLargePosition, "textview_award_large_position");
    textViewAwardLargePosition.setText(awardView.getContext().getString(position != null ? position.getStringId() : 0));

    // set award cell background
    awardView.setBackground(Tint.tintDrawable(awardView.getContext(),
            awardView.getContext().getDrawable(R.drawable.round_border_4dp),
                    position != null ? position.getBackgroundColorId() : 0));
    // set award cell image
    ImageView imageViewAwardLargeIcon = (ImageView) awardView.findViewById(R.id.imageview_award_large_icon);
    // An unknown position gives the badge the awards_winner_badge colour.
    imageViewAwardLargeIcon.setImageDrawable(Tint.tintDrawable(awardView.getContext(),
            R.drawable.icon_hoop_award,
                    position != null ? position.getBadgeColorId() : R.color.awards_winner_badge));

    return f.j_2.a;
  }

  public static final class Companion {
    private Companion() {
    }

    /** Creates a [AwardViewHolder] instance by inflating layout */
    public final AwardViewHolder newInstance(ViewGroup parent) {
      j_2.b(parent, "parent");
      // attachToRoot is false because the RecyclerView adds the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_award_large, parent, false);
      j_2.a(view, "LayoutInflater.from(pare\u2026ard_large, parent, false)");
      return new AwardViewHolder(view);
    }

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }
  }
}
