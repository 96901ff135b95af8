package uk.co.misatix.android.booking;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.joda.time.LocalDate;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.fragments.booking.AttendeesFragment;
import uk.co.misatix.android.fragments.booking.BookingPaymentFragment;
import uk.co.misatix.android.fragments.booking.GetSpotFragment;
import uk.co.misatix.android.fragments.booking.QuantitiesFragment;
import uk.co.misatix.android.models.activity.Activity;

/** The steps of a booking, taken on the booking screens as a user takes them. */
final class Flow {

    static final String TEDDY = "TEDDY1";     // event, £6 child / £4 adult / £16 family
    static final String NATURE = "NATURE";    // free event
    static final String BABY_MUSIC = "BABYMU"; // class: a term (with a sibling price) and drop-in days
    static final String ROCKET = "ROCKET";    // workshop with a waiver
    static final String SPLASH = "SPLASH";    // class with free trials
    static final String STORY = "STORYT";     // event that asks its own questions, one of each kind

    private Flow() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity as the activity page loads it. */
    static Activity activity(String shareCode) {
        try {
            return API.Creator.create(context()).getEvent(shareCode).execute().body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the booking screen as the activity page does for a booking link with the option. */
    static BookingActivity booking(String shareCode, boolean freeTrial, String option) {
        Intent intent = BookingActivity.Companion.createIntent(context(), activity(shareCode), freeTrial);
        if (option != null) {
            intent.putExtra("option", option);
        }
        BookingActivity booking = (BookingActivity) AppHost.open(intent);
        settle(booking);
        return booking;
    }

    /** Runs until the booking screen waits on nothing. */
    static void settle(BookingActivity booking) {
        AppHost.run(300);
        AppHost.runUntil(() -> booking.getSupportFragmentManager().findFragmentByTag("please_wait_dialog") == null, 5000);
        AppHost.run(200);
    }

    static void until(BooleanSupplier condition) {
        assertTrue("waited in vain", AppHost.runUntil(condition, 5000));
    }

    static Fragment step(BookingActivity booking) {
        return booking.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static Fragment modal(BookingActivity booking) {
        return booking.getSupportFragmentManager().findFragmentById(R.id.modal_fragment_container);
    }

    /** Clicks the list row at the adapter position. */
    static void row(View root, int listId, int position) {
        until(() -> root.findViewById(listId) != null
                && ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position) != null);
        RecyclerView list = root.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        Ui.click(holder.itemView);
    }

    /** An event: the first day, then its first time, then the allocation's quantities. */
    static void firstDayAndTime(BookingActivity booking) {
        row(booking.getWindow().getDecorView(), R.id.recyclerview_days, 1);
        row(booking.getWindow().getDecorView(), R.id.recyclerview_times, 0);
        until(() -> step(booking) instanceof QuantitiesFragment);
        settle(booking);
    }

    /** On the quantities: one more, or one fewer, of the price in that row. */
    static void more(BookingActivity booking, int row) {
        quantityButton(booking, R.id.button_add, row);
    }

    static void fewer(BookingActivity booking, int row) {
        quantityButton(booking, R.id.button_remove, row);
    }

    private static void quantityButton(BookingActivity booking, int id, int row) {
        RecyclerView list = booking.findViewById(R.id.recyclerview_quantities);
        Ui.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(id));
    }

    /** From the quantities to the hub (or the message that stops it). */
    static void toHub(BookingActivity booking) {
        Ui.click(booking.findViewById(R.id.button_continue));
        AppHost.runUntil(() -> step(booking) instanceof GetSpotFragment || Ui.dialog() != null, 3000);
    }

    /** Fills in the details form (first name, last name, email, phone) and saves it. */
    static void details(BookingActivity booking, String... answers) {
        Ui.click(booking.findViewById(R.id.constraintlayout_getspot_details));
        View form = modal(booking).getView();
        Ui.type(form.findViewById(R.id.recyclerview_your_details), answers);
        Ui.click(form.findViewById(R.id.text_view_done));
        AppHost.runUntil(() -> modal(booking) == null || Ui.dialog() != null, 3000);
    }

    static void details(BookingActivity booking) {
        details(booking, "Alex", "Morgan", AppHost.SEED_EMAIL, "07700900123");
    }

    /** Opens the attendees, where the saved children load. */
    static View attendees(BookingActivity booking) {
        Ui.click(booking.findViewById(R.id.constraintlayout_getspot_child));
        until(() -> modal(booking) instanceof AttendeesFragment
                && ((RecyclerView) modal(booking).getView().findViewById(R.id.recyclerview_child_details)).getChildCount() > 0);
        AppHost.run(100);
        return modal(booking).getView();
    }

    /** On the attendees: a new child with the name and date of birth, saved to the account. */
    static void newChild(BookingActivity booking, String first, String last, LocalDate born) {
        View attendees = modal(booking).getView();
        RecyclerView list = attendees.findViewById(R.id.recyclerview_child_details);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName().equals("NewChildViewHolder")) {
                Ui.click(list.getChildAt(i));
                break;
            }
        }
        View form = booking.getSupportFragmentManager().findFragmentByTag("ChildDetailsFragment").getView();
        Ui.type(form, first, last);
        Ui.click(form, "Date of birth");
        pickDate(born);
        Ui.click(form.findViewById(R.id.text_view_done));
        until(() -> booking.getSupportFragmentManager().findFragmentByTag("ChildDetailsFragment") == null);
        AppHost.run(100);
    }

    /** Picks the date in the date picker that shows and confirms it. */
    static void pickDate(LocalDate date) {
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        DatePicker picker = Ui.all(dialog.getWindow().getDecorView(), DatePicker.class).get(0);
        picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        AppHost.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.run(100);
    }

    /** Closes the attendees with the children chosen. */
    static void attendeesDone(BookingActivity booking) {
        Ui.click(modal(booking).getView().findViewById(R.id.textview_attendees_done));
        AppHost.runUntil(() -> modal(booking) == null || Ui.dialog() != null, 3000);
    }

    /** From the hub to the payment screen. */
    static void toPayment(BookingActivity booking) {
        Ui.click(booking.findViewById(R.id.button_getspot_continue));
        until(() -> step(booking) instanceof BookingPaymentFragment && step(booking).getView() != null);
        AppHost.run(100);
    }

    /** The booking's button on the payment screen (choose a method, pay, complete, book the trial). */
    static void payButton(BookingActivity booking) {
        Ui.click(booking.findViewById(R.id.button_booking_payment));
    }

    /** An event booked up to the payment: first day and time, one child, the details, a new child of 2. */
    static BookingActivity eventToPayment(String shareCode) {
        BookingActivity booking = booking(shareCode, false, null);
        firstDayAndTime(booking);
        toHub(booking);
        details(booking);
        attendees(booking);
        newChild(booking, "Sam", "Morgan", bornMonthsAgo(30));
        attendeesDone(booking);
        toPayment(booking);
        return booking;
    }

    /** Opens the ways to pay and returns the sheet. */
    static View paymentMethods(BookingActivity booking) {
        payButton(booking);
        AppHost.run(200);
        return Ui.sheet(booking, uk.co.misatix.android.fragments.booking.PaymentMethodBottomSheetFragment.Companion.toString());
    }

    /** On the payment screen: adds a new card (and asks to keep it, or not). */
    static void newCard(BookingActivity booking, boolean keep) {
        Ui.click(paymentMethods(booking).findViewById(R.id.constraintlayout_payment_method_add));
        View form = modal(booking).getView();
        Ui.type(form, "Alex Morgan", "4242424242424242", "12/30", "123");
        ((android.widget.CheckBox) form.findViewById(R.id.check_box_save_card)).setChecked(keep);
        Ui.click(form.findViewById(R.id.text_view_done));
    }

    static LocalDate bornMonthsAgo(int months) {
        return LocalDate.now().minusMonths(months);
    }
}
