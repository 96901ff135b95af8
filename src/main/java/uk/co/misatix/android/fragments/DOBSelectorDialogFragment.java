/*
 * Shows a date picker in an alert dialog, bounded by a minimum and a maximum date and opened on a
 * default date or on today, and hands the chosen date and a booking question ID to a listener.
 * Companion.newInstance sets the fields and also copies the dates and the ID into the arguments
 * Bundle. onCreate restores from that Bundle only the fields that are still null, so a recreated
 * fragment gets its dates and ID back but not its listener. onCreateDialog builds the dialog from
 * the fields, and the OK button reads the picker and passes its values through onDateSet.
 */
package uk.co.misatix.android.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.base.BaseDateTime;

import uk.co.misatix.android.R;

public final class DOBSelectorDialogFragment extends DialogFragment {
    /**
     * Date the picker opens on; it may be null, and then the dialog opens on the current date.
     */
    private DateTime defaultDate;
    /**
     * Receives the chosen date. It is held only in this field and never put in the arguments, so
     * it is null after recreation and onDateSet then reports nothing.
     */
    private Companion.Listener listener;
    private DateTime maxDate;
    private String bookingQuestionID;


    /**
     * Throws an uninitialized-property exception instead of returning null when minDate has not
     * been set.
     */
    public final DateTime getMinDate() {
        DateTime dateTime = this.minDate;
        if (dateTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minDate");
            throw null;
        }
        return dateTime;
    }

    public final void setMinDate(DateTime dateTime) {
        Intrinsics.checkNotNullParameter(dateTime, "<set-?>");
        this.minDate = dateTime;
    }

    /**
     * Lower bound for the picker; onCreateDialog throws if it is still null. It is public, so it
     * can also be set without setMinDate.
     */
    public DateTime minDate;

    /**
     * Turns the picker's zero-based month into a Joda date at midnight in the default time zone:
     * year 2000, month 2 and day 14 give 14 March 2000, 00:00. With no listener the date is
     * dropped; with a listener but no booking question ID it throws.
     */
    private final void onDateSet(int yearValue, int monthValue, int dayValue) {
        DateTime dateValue = new DateTime(yearValue, monthValue + 1, dayValue, 0, 0);
        if (listener != null) {
            String str = bookingQuestionID;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookingQuestionID");
                throw null;
            }
            listener.onSelectedDate(dateValue, str);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each field is filled from the Bundle only when still null, so values newInstance set
            // on this instance are kept and only a recreated fragment reads them back.
            if (minDate == null) {
                minDate = (DateTime) args.getSerializable("minDate");
            }
            if (maxDate == null) {
                maxDate = (DateTime) args.getSerializable("maxDate");
            }
            if (defaultDate == null) {
                defaultDate = (DateTime) args.getSerializable("defaultDate");
            }
            if (bookingQuestionID == null) {
                bookingQuestionID = args.getString("bookingQuestionID");
            }
        }
    }

    /**
     * Needs an attached activity and non-null minDate and maxDate, otherwise it throws;
     * defaultDate may be null.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Activity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        LayoutInflater activityLayout = activity.getLayoutInflater();
        final View pickerView = activityLayout.inflate(R.layout.dialog_dob_info_picker, null);
        Intrinsics.checkNotNullExpressionValue(pickerView, "pickerView");
        DatePicker datePicker = (DatePicker) pickerView.findViewById(R.id.date_picker_age_dob);
        Intrinsics.checkNotNullExpressionValue(datePicker, "pickerView.date_picker_age_dob");
        BaseDateTime minDate2 = this.minDate;
        if (minDate2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minDate");
            throw null;
        }
        // DatePicker bounds take epoch milliseconds, hence getMillis.
        datePicker.setMinDate(minDate2.getMillis());
        DatePicker datePicker2 = (DatePicker) pickerView.findViewById(R.id.date_picker_age_dob);
        Intrinsics.checkNotNullExpressionValue(datePicker2, "pickerView.date_picker_age_dob");
        BaseDateTime maxDate2 = this.maxDate;
        if (maxDate2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maxDate");
            throw null;
        }
        datePicker2.setMaxDate(maxDate2.getMillis());
        AbstractDateTime dateValue = this.defaultDate;
        if (dateValue == null) {
            // Fallback so the picker opens on today when no default was given.
            dateValue = DateTime.now();
        }
        DatePicker datePicker3 = (DatePicker) pickerView.findViewById(R.id.date_picker_age_dob);
        if (dateValue != null) {
            // Joda months run 1 to 12 and DatePicker months 0 to 11, so December (12) is passed as
            // 11; onDateSet adds the 1 back.
            datePicker3.updateDate(dateValue.getYear(), dateValue.getMonthOfYear() - 1, dateValue.getDayOfMonth());
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
                builder.setView(pickerView);
                // OK reads the year, month and day from the captured picker view at the moment of
                // the click and sends them through onDateSet.
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        DOBSelectorDialogFragment fragment = DOBSelectorDialogFragment.this;
                        View view = pickerView;
                        Intrinsics.checkNotNullExpressionValue(view, "pickerView");
                        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker_age_dob);
                        Intrinsics.checkNotNullExpressionValue(datePicker, "pickerView.date_picker_age_dob");
                        int year = datePicker.getYear();
                        View view2 = pickerView;
                        Intrinsics.checkNotNullExpressionValue(view2, "pickerView");
                        DatePicker datePicker2 = (DatePicker) view2.findViewById(R.id.date_picker_age_dob);
                        Intrinsics.checkNotNullExpressionValue(datePicker2, "pickerView.date_picker_age_dob");
                        int month = datePicker2.getMonth();
                        View view3 = pickerView;
                        Intrinsics.checkNotNullExpressionValue(view3, "pickerView");
                        DatePicker datePicker3 = (DatePicker) view3.findViewById(R.id.date_picker_age_dob);
                        Intrinsics.checkNotNullExpressionValue(datePicker3, "pickerView.date_picker_age_dob");
                        fragment.onDateSet(year, month, datePicker3.getDayOfMonth());
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Cancel only cancels the dialog; the listener is not told.
                        DOBSelectorDialogFragment.this.getDialog().cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "AlertDialog.Builder(acti\u2026) }\n            .create()");
                return alertDialog;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public static final class Companion {

        public interface Listener {
            void onSelectedDate(DateTime date, String bookingQuestionID);
        }

        private Companion() {
        }

        /**
         * minDate, maxDate, bookingQuestionID and listener must be non-null or the parameter
         * checks throw; defaultDate may be null and is stored as null in the Bundle as well.
         */
        public final DOBSelectorDialogFragment newInstance(DateTime minDate, DateTime maxDate, DateTime defaultDate,
                                                           String bookingQuestionID, Listener listener) {
            Intrinsics.checkNotNullParameter(minDate, "minDate");
            Intrinsics.checkNotNullParameter(maxDate, "maxDate");
            Intrinsics.checkNotNullParameter(bookingQuestionID, "bookingQuestionID");
            Intrinsics.checkNotNullParameter(listener, "listener");
            DOBSelectorDialogFragment fragment = new DOBSelectorDialogFragment();
            fragment.setMinDate(minDate);
            fragment.maxDate = maxDate;
            fragment.defaultDate = defaultDate;
            fragment.bookingQuestionID = bookingQuestionID;
            fragment.listener = listener;
            // The listener is not stored here; only these four entries survive recreation, and
            // onCreate reads them back.
            Bundle args = new Bundle();
            args.putSerializable("minDate", minDate);
            args.putSerializable("maxDate", maxDate);
            args.putSerializable("defaultDate", defaultDate);
            args.putString("bookingQuestionID", bookingQuestionID);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Takes an ignored marker and delegates to the private constructor; the static Companion
         * field is created through it.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Single shared factory instance; callers reach newInstance through
     * DOBSelectorDialogFragment.Companion.
     */
    public static final Companion Companion = new Companion(null);
}
