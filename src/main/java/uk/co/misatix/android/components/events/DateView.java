/*
 * Shows a date with either its name or an icon beside it. setHomeDate shows the title and hides
 * the icon, formatting the date with a flag for near dates; setSpecial does the reverse, showing
 * an icon resource and free text. Both setters switch the same views, so whichever runs last
 * decides what is shown.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.HomeDate;
import uk.co.misatix.android.util.Dates;

public class DateView extends FrameLayout {

    @BindView(R.id.date)
    TextView dateTextView;

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.image)
    ImageView imageView;

    /**
     * All constructors lead to the three-argument one, which inflates the layout and binds the fields.
     */
    public DateView(Context context) {
        this(context, null);
    }

    /**
     * A null homeDate leaves the views exactly as they were.
     */
    public void setHomeDate(HomeDate homeDate) {
        if (homeDate != null) {
            titleTextView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);

            titleTextView.setText(homeDate.name);

            LocalDate localDate = homeDate.date;
            // True when the date is less than two days after today: today, tomorrow and any past
            // date. Example: a date three days ahead gives 3, which is not less than 2, so false.
            boolean isSpecial = Days.daysBetween(LocalDate.now(), localDate).isLessThan(Days.TWO);

            dateTextView.setText(Dates.formatDateWithSuffix(localDate, isSpecial));
        }
    }

    /**
     * icon must be a drawable resource id.
     */
    public void setSpecial(String text, int icon) {
        titleTextView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        imageView.setImageResource(icon);
        dateTextView.setText(text);
    }

    public DateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.component_date, this, true);
        ButterKnife.bind(this);
    }
}
