/*
 * Shows one line of an attendee price summary, a label and a price, with a different style for a
 * total row. The two data constructors inflate the layout, bind the views and fill them from an
 * AttendeeSummaryDetail. The context-only constructor does none of this, so its bound views stay
 * null.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.math.RoundingMode;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.AttendeeSummaryDetail;

public class AttendeeDetailRow extends LinearLayout {

    @BindView(R.id.label)
    TextView textViewLabel;

    @BindView(R.id.price)
    TextView textViewPrice;

    public AttendeeDetailRow(Context context, AttendeeSummaryDetail attendeeSummaryDetail) {
        super(context);
        initView(context, attendeeSummaryDetail, false);
    }

    public AttendeeDetailRow(Context context, AttendeeSummaryDetail attendeeSummaryDetail, boolean isTotalRow) {
        super(context);
        initView(context, attendeeSummaryDetail, isTotalRow);
    }

    private void initView(Context context, AttendeeSummaryDetail attendeeSummaryDetail, boolean isTotalRow) {
        inflate(context, R.layout.component_attendee_summary_detail_row, this);
        ButterKnife.bind(this);

        String label;
        // A total row shows the label as it is; other rows append the count, for example "Adult x
        // 2".
        if (isTotalRow) {
            label = attendeeSummaryDetail.getLabel();
            textViewLabel.setTextAppearance(context, R.style.heading4);
            textViewLabel.setText(label);
        } else {
            label = attendeeSummaryDetail.getLabel()  + String.format(" x %s", attendeeSummaryDetail.getNumber());
            textViewLabel.setTextAppearance(context, R.style.body1);
            textViewLabel.setText(label);
        }

        // A price of "free" in any case is shown as "Free", whatever the row type.
        String price = attendeeSummaryDetail.getPrice();
        if (price.equalsIgnoreCase("free")) {
            textViewPrice.setTextAppearance(context, R.style.heading5);
            textViewPrice.setText("Free");
        } else {
            if (isTotalRow) {
                textViewPrice.setTextAppearance(context, R.style.heading4);
                // A total price is shown as text and gets a pound sign only when it has none.
                if (!price.contains("£")) {
                    textViewPrice.setText("£" + price);
                } else {
                    textViewPrice.setText(price);
                }
            } else {
                textViewPrice.setTextAppearance(context, R.style.heading5);
                // The line price is the unit price times the count, rounded to two places
                // half-even, with the minus sign before the pound sign. "12.5" x 3 gives £37.50,
                // "-5" x 2 gives -£10.00 and "0.125" x 1 gives £0.12. A price that is not numeric
                // makes the BigDecimal constructor throw.
                BigDecimal priceBigDecimal = new BigDecimal(price).multiply(BigDecimal.valueOf(attendeeSummaryDetail.getNumber()));
                if (priceBigDecimal.doubleValue() < 0) {
                    textViewPrice.setText(String.format("-£%s", priceBigDecimal.negate().setScale(2, RoundingMode.HALF_EVEN).toPlainString()));
                } else {
                    textViewPrice.setText(String.format("£%s", priceBigDecimal.setScale(2, RoundingMode.HALF_EVEN).toPlainString()));
                }
            }
        }
    }

    public AttendeeDetailRow(Context context) {
        super(context);
    }

}
