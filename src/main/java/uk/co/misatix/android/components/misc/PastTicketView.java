/*
 * Displays one past ticket. The name, order date, price and status come from a PastTicket.
 * setupView formats the date with a fixed pattern and enlarges and bolds the pound part of a price
 * that starts with "£". It shows or hides the status line depending on whether a status is
 * present. The layout must be inflated and bound in init before setupView can run.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.joda.time.format.DateTimeFormat;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.models.history.PastTicket;
import uk.co.misatix.android.util.CustomTypefaceSpan;

public class PastTicketView extends RelativeLayout {

    @BindView(R.id.text_view_name)
    TextView textViewName;

    @BindView(R.id.text_view_date)
    TextView textViewDate;

    @BindView(R.id.text_view_price)
    TextView textViewPrice;

    @BindView(R.id.text_view_status)
    TextView textViewStatus;

    public PastTicketView(Context context) {
        super(context);
        init(context);
    }

    public PastTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PastTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PastTicketView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates with attachToRoot true so that bind can find the text views inside this view.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_past_ticket_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Can be called again for reuse: every field is overwritten, and the status visibility is set
     * on each branch.
     */
    public void setupView(PastTicket ticket) {
        textViewName.setText(ticket.getName());
        // The date is printed with the pattern "EEE d MMM yyyy": short day name, day of month
        // without padding, short month name and four-digit year, after the "Order Date: " prefix.
        textViewDate.setText(String.format("Order Date: %s", DateTimeFormat.forPattern("EEE d MMM yyyy").print(ticket.getOrderDate())));

        String price = ticket.getTotalPrice();

        // Only pound-prefixed prices are styled; any other price text is shown as it is.
        if (price.startsWith("£")) {

            // AbsoluteSizeSpan with an int takes pixels, so 20sp is converted to pixels using the
            // display metrics.
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getContext().getResources().getDisplayMetrics());

            int pointIndex = price.indexOf(".");
            // Whole-pound prices have no decimal point; style the full string
            if (pointIndex < 0) {
                pointIndex = price.length();
            }
            Typeface boldFont = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            Spannable smallPriceString = new SpannableStringBuilder(price);
            // Both spans cover index 0 up to the point; for example, "£12.50" has its point at 3,
            // so "£12" is set at 20sp in bold and ".50" keeps the TextView's own style.
            smallPriceString.setSpan(new AbsoluteSizeSpan(textSize), 0, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            smallPriceString.setSpan(new CustomTypefaceSpan("", boldFont), 0, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewPrice.setText(smallPriceString);
        } else {
            textViewPrice.setText(price);
        }


        String reason = ticket.getStatus();

        // A null status hides the row. A later call with a status makes it visible again.
        if (reason != null) {
            textViewStatus.setText(reason);
            textViewStatus.setVisibility(VISIBLE);
        } else {
            textViewStatus.setVisibility(GONE);
        }

    }
}
