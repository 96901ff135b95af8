/*
 * Builds one block of prices for a price group. It inflates its layout and shows a title line made
 * from the group's title and, in blue, its availability. It then adds one PricingView per price
 * point below that line. Whether the title is visible decides whether each PricingView gets extra
 * vertical padding.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.PriceGroup;
import uk.co.misatix.android.models.booking.Pricing;

public class PriceGroupView extends RelativeLayout {

  @BindView(R.id.text_view_title)
  TextView textViewTitle;

  @BindView(R.id.layout_pricing_list_container)
  LinearLayout pricingListContainer;
  @BindView(R.id.separator)
  View separator;

  /**
   * All work happens in this constructor, so the view reflects the group only as it was at
   * creation. The group's price points list must not be null. hideSeparator removes the divider.
   */
  public PriceGroupView(Context context, PriceGroup priceGroup, boolean hideSeparator) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.component_price_group, this, true);
    ButterKnife.bind(this);

    if (hideSeparator) separator.setVisibility(GONE);

    String title = priceGroup.getTitle();
    String availability = priceGroup.getAvailability();

    // When both parts are null the title view is hidden, which later makes addPadding false.
    if (title == null && availability == null) {
      textViewTitle.setVisibility(GONE); //No point showing this view without titles
    } else {
      // Example: with title "Adults" and availability "5 left", the text becomes "Adults\n5 left"
      // and the blue span covers indices 7 to 13, so only the availability is coloured.
      SpannableStringBuilder spannableStringBuilder =
          new SpannableStringBuilder(title != null ? title : "");
      if (availability != null) {
        // The newline is added only after a title, so availability on its own starts at index 0.
        if (title != null) spannableStringBuilder.append("\n");
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(availability);
        int end = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(
            new ForegroundColorSpan(context.getResources().getColor(R.color.hoopBlue)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      textViewTitle.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    List<Pricing> pricePoints = priceGroup.getPricePoints();

    // Read after the title block so that it sees the GONE set above.
    boolean addPadding = textViewTitle.getVisibility() == VISIBLE;

    for (int j = 0; j < pricePoints.size(); j++) {
      Pricing pricing = pricePoints.get(j);
      PricingView view = new PricingView(getContext(), pricing);
      // Only price points shown without a title above them get the extra padding.
      if (!addPadding) view.setPadding();
      pricingListContainer.addView(view);
    }
  }
}
