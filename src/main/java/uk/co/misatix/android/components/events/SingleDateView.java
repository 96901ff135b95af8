/*
 * Displays one HomeDate as a card with its name as title and its date as text. Every constructor
 * inflates the layout and caches the child views, so the setters work right after construction.
 * setHomeDate stores the date for getHomeDate and updates the views; the argument must not be
 * null.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.HomeDate;
import uk.co.misatix.android.util.Dates;

public class SingleDateView extends RelativeLayout {

    private HomeDate homeDate;
    private TextView titleTextView;
    private TextView dateTextView;
    private ImageView imageView;
    private RelativeLayout card;

    public SingleDateView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    public SingleDateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public SingleDateView(Context context) {
        super(context);
        init();
    }

    /**
     * inflate attaches the layout to this view, so the findViewById calls below must come after
     * it.
     */
    private void init() {
        inflate(getContext(), R.layout.component_date, this);
        titleTextView = findViewById(R.id.title);
        dateTextView = findViewById(R.id.date);
        imageView = findViewById(R.id.image);
        card = findViewById(R.id.card);
    }

    /**
     * Return the current set {@link HomeDate}
     *
     * @return current set {@link HomeDate}
     */
    public HomeDate getHomeDate() {
        return homeDate;
    }

    public void setCardBackgroundColor(int color) {
        card.setBackgroundColor(color);
    }

    public void setHomeDate(HomeDate date) {
        homeDate = date;
        titleTextView.setVisibility(View.VISIBLE);
        // Whenever a date is set the title is shown and the image is hidden, whatever state they
        // had before.
        imageView.setVisibility(View.GONE);
        titleTextView.setText(date.name);

        // Counts whole days from today to the date and checks for fewer than two: today gives 0
        // and tomorrow 1, both true; two days ahead gives 2, false. A past date gives a negative
        // count and is also true. The flag is passed to Dates.formatDateWithSuffix.
        boolean inTheNextTwoDays = Days.daysBetween(LocalDate.now(), date.date).isLessThan(Days.TWO);
        dateTextView.setText(Dates.formatDateWithSuffix(date.date, inTheNextTwoDays));
    }
}
