/*
 * Shows four upcoming-date tiles and a "pick a date" tile, each drawn on its own tinted copy of a
 * placeholder background. inflate must supply the listener. setDates fills the four tiles in order
 * from Dates.populateHomeDates and sends each tile's tap to the listener with that tile's date.
 * The pick-a-date tap is routed through a click binding and checks for a null listener first.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.v4.content.res.ResourcesCompat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnHomeDateClickListener;
import uk.co.misatix.android.components.events.SingleDateView;
import uk.co.misatix.android.models.HomeDate;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Tint;

public class DateBoxCardViewHolder extends BaseViewHolder {

    @BindView(R.id.today)
    SingleDateView today;
    @BindView(R.id.tomorrow)
    SingleDateView tomorrow;
    @BindView(R.id.next_one)
    SingleDateView next_one;
    @BindView(R.id.next_second)
    SingleDateView next_second;
    @BindView(R.id.pick_a_date_container)
    RelativeLayout pickADateContainer;

    /**
     * The list holds the same four views, in the order today, tomorrow, next_one, next_second.
     */
    @BindViews({R.id.today, R.id.tomorrow, R.id.next_one, R.id.next_second})
    List<SingleDateView> dateViewsList;

    private OnHomeDateClickListener onHomeDateClickListener;

    public DateBoxCardViewHolder(View itemView) {
        super(itemView);
    }

    public static DateBoxCardViewHolder inflate(ViewGroup parent, OnHomeDateClickListener onHomeDateClickListener) {
        DateBoxCardViewHolder dateBoxCardViewHolder = new DateBoxCardViewHolder(getContentView(R.layout.vh_card_all_dates, parent));
        dateBoxCardViewHolder.onHomeDateClickListener = onHomeDateClickListener;

        return dateBoxCardViewHolder;
    }

    @OnClick(R.id.pick_a_date_container)
    public void onPickDateClick() {
        // Taps are ignored when no listener was supplied.
        if (onHomeDateClickListener != null)
            onHomeDateClickListener.onPickDateClick();
    }

    public void setDates() {
        // The list must hold at least four entries, because indices 0 to 3 are read below.
        List<HomeDate> dates = Dates.populateHomeDates(context);

        // mutate gives each copy its own state, so tinting one copy does not recolour the other
        // views that use the same resource.
        Drawable todayDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bkg_image_view_placeholder, null).mutate();
        Drawable tomorrowDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bkg_image_view_placeholder, null).mutate();
        Drawable nextOneDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bkg_image_view_placeholder, null).mutate();
        Drawable nextSecondDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bkg_image_view_placeholder, null).mutate();
        Drawable pickADateDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bkg_image_view_placeholder, null).mutate();

        today.setHomeDate(dates.get(0));
        today.setBackground(Tint.tintDrawable(context, todayDrawable, R.color.hoopRed));

        tomorrow.setHomeDate(dates.get(1));
        tomorrow.setBackground(Tint.tintDrawable(context, tomorrowDrawable, R.color.hoopBlue));

        next_one.setHomeDate(dates.get(2));
        next_one.setBackground(Tint.tintDrawable(context, nextOneDrawable, R.color.hoop_yellow));

        next_second.setHomeDate(dates.get(3));
        next_second.setBackground(Tint.tintDrawable(context, nextSecondDrawable, R.color.hoop_green));

        pickADateContainer.setBackground(Tint.tintDrawable(context, pickADateDrawable, R.color.date_box_pick_a_date));

        // Each tap reads the tile's date when it happens, so a later setHomeDate is picked up;
        // unlike the pick-a-date tap, these taps do not check for a null listener.
        for (SingleDateView singleDateView : dateViewsList) {
            singleDateView.setOnClickListener(v -> onHomeDateClickListener.onHomeDateClick(singleDateView.getHomeDate()));
        }
    }
}
