/*
 * Tip row with an expand-search button; a tap on that button is handled like an item click through
 * BaseViewHolder. inflate() creates the row with the item click listener.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;

public class FilterCardTipViewHolder extends BaseViewHolder {

  /**
   * This public constructor passes no item click listener to BaseViewHolder.
   */
  public FilterCardTipViewHolder(View itemView) {
    super(itemView);
  }

  public static FilterCardTipViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener) {
    View view = BaseViewHolder.getContentView(R.layout.vh_card_filter_tip, parent);
    return new FilterCardTipViewHolder(view, onItemClickListener);
  }

  private FilterCardTipViewHolder(View view, OnItemClickListener onItemClickListener) {
    super(view, onItemClickListener);
  }

  /**
   * Passes the button itself as the view to onClick.
   */
  @OnClick({R.id.expand_search_button})
  public void onExpandSearchButtonClick(View view) {
    onClick(view);
  }

}
