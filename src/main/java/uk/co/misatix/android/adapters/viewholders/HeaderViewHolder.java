/*
 * Section header row that shows a text label inside a container. setAsScheduleHeader gives it a
 * zebra-coloured background and margins that depend on its position in the list.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.v4.content.ContextCompat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.Screen;

public class HeaderViewHolder extends BaseViewHolder {

  @BindView(R.id.text_view)
  TextView textView;
  @BindView(R.id.text_view_container)
  RelativeLayout textViewContainer;

  public HeaderViewHolder(View itemView) {
    super(itemView);
  }

  public static HeaderViewHolder inflate(ViewGroup parent) {
    View view = BaseViewHolder.getContentView(R.layout.vh_global_header, parent);
    return new HeaderViewHolder(view);
  }

  /**
   * At position 0 the top margin is left as it already was, not set to 0. Any other position gets
   * a 16dp top margin converted to pixels. The bottom margin is always 16dp.
   */
  public void setAsScheduleHeader(int adapterPosition) {
    setBackgroundColor(R.color.zebra);
    int topMargin = (adapterPosition == 0) ? 0 : Screen.convertDpToPixel(16.0F);
    int bottomMargin = Screen.convertDpToPixel(16.0F);
    // The container's layout params must be RecyclerView.LayoutParams, or this cast throws.
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textViewContainer.getLayoutParams();
    if(topMargin != 0)
      params.topMargin = topMargin;
    params.bottomMargin = bottomMargin;
    textViewContainer.setLayoutParams(params);
  }

  public void setBackgroundColor(int color) {
    // color is a color resource id, resolved against the container's context.
    containerView.setBackgroundColor(ContextCompat.getColor(containerView.getContext(), color));
  }

  public void setText(String header) {
    textView.setText(header);
  }

}
