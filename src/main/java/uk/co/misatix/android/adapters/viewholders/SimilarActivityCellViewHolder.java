/*
 * Shows a similar activity's title in a cell and forwards taps to a callback.
 * Companion.newInstance inflates the cell under a parent without attaching it. bind then sets the
 * title and, for a non-null activity, a click listener that passes that activity to the callback.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.cards.SimilarActivity;

public final class SimilarActivityCellViewHolder extends BaseViewHolder {

  /* Companions */

  public static final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final SimilarActivityCellViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View creationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_trending_cell,
        parent, false);
      Intrinsics.checkNotNullExpressionValue(creationView, "LayoutInflater.from(pare\u2026ding_cell, parent, false)");
      return new SimilarActivityCellViewHolder(creationView);
    }
  }

  /**
   * The shared factory instance through which callers reach newInstance.
   */
  public static final Companion Companion = new Companion(null);

  /* Constructors */

  public SimilarActivityCellViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  /* Presentation */

  public final kotlin.Unit bind(final SimilarActivity activity,
                          final Function1<? super SimilarActivity, kotlin.Unit> onClickListener) {

    View itemView = this.itemView;

    ((TextView) itemView.findViewById(R.id.textview_cell_search_trending_cell_title))
            .setText(activity != null ? activity.getTitle() : null);
    // A null activity clears the title and returns null without touching the click listener. A
    // recycled view therefore keeps the listener from its earlier bind, which still passes the old
    // activity.
    if (activity != null) {
      itemView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                  // The callback is checked when the row is tapped, so binding with a null
                  // callback gives a row that ignores taps.
                  if (onClickListener != null) {
                    kotlin.Unit ignored = onClickListener.invoke(activity);
                  }
                }
              });
      return kotlin.Unit.INSTANCE;
    } else {
      return null;
    }
  }

}
