/*
 * Displays one booking option as a round icon, a title and up to three text lines. Every
 * constructor inflates the layout and binds its views. The caller then passes a
 * Booking.BookingOption to setupView, which picks colors and line contents according to which
 * fields are null, and adds vertical margins to the container when the second line is hidden.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipView;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.util.Screen;

public class BookingOptionView extends RelativeLayout {

    @BindView(R.id.round_tip)
    RoundTipView roundTip;

    @BindView(R.id.text_view_option_title)
    TextView textViewOptionTitle;

    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;

    @BindView(R.id.text_view_one)
    TextView textViewOne;

    @BindView(R.id.text_view_two)
    TextView textViewTwo;

    @BindView(R.id.text_view_three)
    TextView textViewThree;

    public BookingOptionView(Context context) {
        super(context);
        init(context);
    }

    public BookingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookingOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BookingOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the views bound however the view
     * is created.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_booking_option, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Sets the icon and title, then chooses the text lines from the destination URL, price,
     * availability and price info; nothing in this method sets a view back to VISIBLE.
     */
    public void setupView(Booking.BookingOption bookingOption) {
        roundTip.setIcon(bookingOption.getIconURL());
        textViewOptionTitle.setText(bookingOption.getTitle());

        // With no destination URL the option is greyed out: grey circle and text, availability on
        // line one, lines two and three hidden.
        if (bookingOption.getDestinationURL() == null) {
            roundTip.setCircleBackgroundColor(R.color.silver_light);
            textViewOptionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.blueyGrey));
            textViewOne.setTextColor(ContextCompat.getColor(getContext(), R.color.blueyGrey));
            textViewOne.setText(bookingOption.getAvailability());
            textViewTwo.setVisibility(GONE);
            textViewThree.setVisibility(GONE);
        } else {
            roundTip.setCircleBackgroundColor(R.color.round_tip_view_information_state);
            // Availability only: availability on line one, and price info in blue on line two when
            // present.
            if (bookingOption.getPrice() == null && bookingOption.getAvailability() != null) {
                textViewOne.setText(bookingOption.getAvailability());
                if (bookingOption.getPriceInfo() != null) {
                    textViewTwo.setText(bookingOption.getPriceInfo());
                    textViewTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.hoopBlue));
                } else {
                    textViewTwo.setVisibility(GONE);
                }
                textViewThree.setVisibility(GONE);
            } else if (bookingOption.getPrice() != null && bookingOption.getAvailability() == null) {
                textViewOne.setText(bookingOption.getPrice());
                if (bookingOption.getPriceInfo() != null) {
                    textViewTwo.setText(bookingOption.getPriceInfo());
                    textViewTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.hoopBlue));
                } else {
                    textViewTwo.setVisibility(GONE);
                }
                textViewThree.setVisibility(GONE);
            } else if (bookingOption.getPrice() != null && bookingOption.getAvailability() != null) {
                textViewOne.setText(bookingOption.getPrice());
                textViewTwo.setText(bookingOption.getAvailability());
                if (bookingOption.getPriceInfo() != null) {
                    textViewThree.setText(bookingOption.getPriceInfo());
                } else {
                    textViewThree.setVisibility(GONE);
                }
            } else if (bookingOption.getPriceInfo() != null) {
                textViewOne.setText(bookingOption.getPriceInfo());
                textViewOne.setTextColor(ContextCompat.getColor(getContext(), R.color.hoopBlue));
                textViewTwo.setVisibility(GONE);
                textViewThree.setVisibility(GONE);
            }

            // When all three are null no branch above matched, so every text line is hidden.
            if (bookingOption.getPrice() == null && bookingOption.getAvailability() == null && bookingOption.getPriceInfo() == null) {
                textViewOne.setVisibility(GONE);
                textViewTwo.setVisibility(GONE);
                textViewThree.setVisibility(GONE);
            }
        }

        // A hidden second line means one text line or none is shown, so the container gets 6 dp
        // top and bottom margins. For example, price "£10" with no availability or price info
        // leaves only line one and takes this path.
        if (textViewTwo.getVisibility() == GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
            int margin = Screen.convertDpToPixel(6);
            layoutParams.setMargins(0, margin, 0, margin);
        }
    }

}
