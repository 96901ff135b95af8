/*
 * Shows the booking summary: the activity name, the total price and, when a discount applies, the
 * original price struck through. setupView reads everything from the given summary and promotion.
 * It also sets the summary label's click handler to pass the same summary, promotion, free-trial
 * class and type on to the listener. init inflates and binds in every constructor, so setupView
 * can use the four fields right away.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.api.responses.FreeTrialResponse;
import uk.co.misatix.android.models.promotion.Promotion;

public class SummaryView extends RelativeLayout {
    @BindView(R.id.text_view_activity_name)
    TextView textViewActivityName;

    @BindView(R.id.text_view_total_price)
    TextView textViewTotalPrice;

    @BindView(R.id.text_view_summary)
    TextView textViewSummary;

    @BindView(R.id.text_view_total_price_without_discount)
    TextView textViewTotalPriceWithoutDiscount;

    public SummaryView(Context context) {
        super(context);
        init(context);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SummaryView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.component_summary_view, this);
        ButterKnife.bind(this);
    }

    public void setupView(BookingActivity.Summary summary, Promotion discountPromotion, FreeTrialResponse.ClassInfo freeTrialClass, int type, BookingListener listener) {
        textViewActivityName.setText(summary.getActivity().name);
        // The discount display is used only when a promotion exists and the price is above zero. A
        // zero-price booking keeps the plain label even if a promotion is present.
        if (discountPromotion != null && summary.getPrice() > 0) {
            textViewTotalPriceWithoutDiscount.setText(summary.getLabel());
            // OR-ing in the strike-through flag keeps any paint flags already set on the label.
            textViewTotalPriceWithoutDiscount.setPaintFlags(textViewTotalPriceWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textViewTotalPriceWithoutDiscount.setVisibility(View.VISIBLE);

            textViewTotalPrice.setText(discountPromotion.getFormattedDiscountPrice(new BigDecimal(summary.getPrice())));
        } else {
            textViewTotalPrice.setText(summary.getLabel());
            // Hiding the label with GONE stops a view that was earlier set up with a discount from
            // still showing the old struck-through price.
            textViewTotalPriceWithoutDiscount.setVisibility(GONE);
        }

        // The lambda captures the listener and checks it at click time, so clicks do nothing when
        // the listener is null.
        textViewSummary.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSummaryClicked(summary, discountPromotion, freeTrialClass, type);
            }
        });
    }
}
