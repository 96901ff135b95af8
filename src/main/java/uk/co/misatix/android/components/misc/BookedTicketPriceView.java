/*
 * Shows one booked ticket line as a title and a price. All four constructors inflate the layout
 * and bind the two text views. setupView then fills them from an item in one of two styles: a bold
 * title with the price's whole part enlarged and bold, or a plain title prefixed by the quantity.
 */
package uk.co.misatix.android.components.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.api.responses.BookedTicketResponse;
import uk.co.misatix.android.util.CustomTypefaceSpan;

public class BookedTicketPriceView extends RelativeLayout {
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_price)
    TextView textViewPrice;

    public BookedTicketPriceView(Context context) {
        super(context);
        init(context);
    }

    public BookedTicketPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookedTicketPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BookedTicketPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_booked_ticket_price, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Applies a booked ticket item to this view.
     *
     * @param item             The item to display.
     * @param boldTitle        Whether to show a bold title and a price whose whole part is enlarged and bold;
     *                         otherwise the title is prefixed with the quantity.
     */
    @SuppressLint("DefaultLocale")
    public void setupView(BookedTicketResponse.Item item, boolean boldTitle) {
        if (boldTitle) {
            // Converts 20 sp to pixels with the screen's scaled density, so the size follows the
            // user's font size; the cast drops any fraction.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getContext().getResources().getDisplayMetrics());

            int splitPoint = item.getPrice().indexOf(".");
            // Without a decimal point the whole price is styled. For example, "12.50" gives 2,
            // styling "12" and leaving ".50", while "Free" gives 4 and styles all of it.
            if (splitPoint == -1) splitPoint = item.getPrice().length();

            // Loaded from the app's assets by path; the same typeface is used for the price span
            // and for the title.
            Typeface robotoBold = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");

            SpannableStringBuilder prices = new SpannableStringBuilder(item.getPrice());
            prices.setSpan(new AbsoluteSizeSpan(size), 0, splitPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at either edge.
            prices.setSpan(new CustomTypefaceSpan("", robotoBold), 0, splitPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewPrice.setText(prices);

            textViewTitle.setText(new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(item.getTitle(), robotoBold)));
        } else {
            // The plain style reads e.g. "2 x Adult" for quantity 2 and title Adult, and the price
            // is shown unstyled.
            textViewTitle.setText(String.format("%d x %s", item.getQuantity(), item.getTitle()));
            textViewPrice.setText(item.getPrice());
        }
    }
}
