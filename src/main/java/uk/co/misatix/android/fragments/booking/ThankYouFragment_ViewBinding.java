/*
 * Connects the thank-you fragment's fields and click handlers to an inflated layout. The
 * constructor looks up each required view by id, assigns the six view fields on the fragment and
 * installs debouncing click listeners that forward to the add-calendar, share, tickets and explore
 * methods. It keeps the four clicked views in fields so that unbind can detach their listeners.
 * unbind nulls the target first, so a second call throws.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Represents ViewBinding for {@link ThankYouFragment}
 */
public class ThankYouFragment_ViewBinding implements Unbinder {
    private ThankYouFragment target;
    /**
     * Kept only so unbind can remove the listener; the same view also backs the fragment's
     * calendarCL field.
     */
    private View addCalendarView;
    private View shareView;
    private View ticketsView;
    private View exploreView;

    public ThankYouFragment_ViewBinding(final ThankYouFragment target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_title, "field 'titleTV'", TextView.class);
        target.dateTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_date, "field 'dateTV'", TextView.class);
        target.locationTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_location, "field 'locationTV'", TextView.class);
        // The add-calendar container is both a field and a click target, so it is looked up once
        // and then cast. The description names both uses for the missing-view error.
        View view = Utils.findRequiredView(source, R.id.constraintlayout_completedtransaction_add_calendar, "field 'calendarCL' and method 'onAddCalendarClicked'");
        target.calendarCL = Utils.castView(view, R.id.constraintlayout_completedtransaction_add_calendar, "field 'calendarCL'", ConstraintLayout.class);
        addCalendarView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches
        // onAddCalendarClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddCalendarClicked();
            }
        });
        target.calendarTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_add_calendar, "field 'calendarTV'", TextView.class);
        target.calendarIV = Utils.findRequiredViewAsType(source, R.id.imageview_completedtransaction_add_calendar, "field 'calendarIV'", ImageView.class);
        // The share button has no field on the fragment; only its click is bound, and the clicked
        // view is passed through to the handler.
        view = Utils.findRequiredView(source, R.id.button_completedtransaction_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_completedtransaction_tickets, "method 'onTicketsClicked'");
        ticketsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTicketsClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_completedtransaction_explore, "method 'onExploreClicked'");
        exploreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExploreClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ThankYouFragment target = this.target;
        // The target is cleared before anything else, so a repeat call fails here rather than on
        // the already-nulled view references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.dateTV = null;
        target.locationTV = null;
        target.calendarCL = null;
        target.calendarTV = null;
        target.calendarIV = null;

        // Detaching the listeners stops later clicks from reaching a fragment whose view fields
        // are now null.
        addCalendarView.setOnClickListener(null);
        addCalendarView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        ticketsView.setOnClickListener(null);
        ticketsView = null;
        exploreView.setOnClickListener(null);
        exploreView = null;
    }
}
