/*
 * Connects the suggestion card's more-picks button to SuggestionViewHolder.onButtonClick when
 * constructed, and detaches it in unbind. The target and button references are kept only so that
 * unbind can clear them.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SuggestionViewHolder_ViewBinding implements Unbinder {
  private SuggestionViewHolder target;

  private View view2131362652;

  public SuggestionViewHolder_ViewBinding(final SuggestionViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_hoop_picks_button, "method 'onButtonClick'");
    view2131362652 = view;
    // A debouncing listener is used, so rapid repeated taps are collapsed before they reach the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362652.setOnClickListener(null);
    view2131362652 = null;
  }
}
