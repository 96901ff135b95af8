/*
 * Shows one price point as a label and a price, filled once from a Pricing when the view is built.
 * A parent can call setPadding to add vertical padding to the information container.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.Pricing;
import uk.co.misatix.android.util.Screen;

public class PricingView extends RelativeLayout {

  @BindView(R.id.text_view_label)
  TextView textViewLabel;

  @BindView(R.id.text_view_price)
  TextView textViewPrice;

  @BindView(R.id.layout_information_container)
  LinearLayout layoutInformationContainer;

  /**
   * The layout is inflated into this view before binding, because the bound ids live in that
   * layout.
   */
  public PricingView(Context context, Pricing pricing) {
    super(context);
    inflate(context, R.layout.component_price_point, this);
    ButterKnife.bind(this);

    textViewLabel.setText(pricing.getLabel());
    textViewPrice.setText(pricing.getPrice());
  }

  public void setPadding() {
    // Screen.convertDpToPixel turns 4 dp into a pixel count, which is applied to the top and
    // bottom only; left and right stay at zero.
    int padding = Screen.convertDpToPixel(4f);
    layoutInformationContainer.setPadding(0, padding, 0, padding);
  }
}
