/*
 * Date-picker dialog that keeps its bounds, default date, booking question ID and listener only in
 * fields set by newInstance, with nothing saved in arguments. The OK button turns the picked day
 * into a Joda date and gives it to the listener. onCreate closes an instance whose listener is
 * gone.
 */
package uk.co.misatix.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

import uk.co.misatix.android.R;

public class DateSelectorDialogFragment extends DialogFragment {

    private Listener listener;
    private DateTime minDate;
    private DateTime defaultDate;
    private DateTime maxDate;
    private String bookingQuestionID;

    /**
     * minDate and maxDate must be non-null because onCreateDialog calls getMillis on them;
     * defaultDate may be null.
     */
    public static DateSelectorDialogFragment newInstance(DateTime minDate, DateTime maxDate, DateTime defaultDate,
                                                         String bookingQuestionID, Listener listener) {
        DateSelectorDialogFragment fragment = new DateSelectorDialogFragment();
        fragment.minDate = minDate;
        fragment.maxDate = maxDate;
        fragment.defaultDate = defaultDate;
        fragment.bookingQuestionID = bookingQuestionID;
        fragment.listener = listener;
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker the system recreates has lost its dates and listener, so it closes unshown.
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override public Dialog onCreateDialog(Bundle bundle) {
        View pickerView = getActivity().getLayoutInflater().inflate(R.layout.dialog_dob_picker, null);
        DatePicker datePicker = (DatePicker) pickerView.findViewById(R.id.date_picker_dob);
        datePicker.setMinDate(minDate.getMillis());
        datePicker.setMaxDate(maxDate.getMillis());
        AbstractDateTime defaultDate = this.defaultDate;
        if (defaultDate == null) {
            defaultDate = DateTime.now();
        }
        // The Joda month (1 to 12) becomes a DatePicker month (0 to 11); onDateSet adds the 1
        // back.
        datePicker.updateDate(defaultDate.getYear(), defaultDate.getMonthOfYear() - 1, defaultDate.getDayOfMonth());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(pickerView);
        builder.setPositiveButton(R.string.ok, (dialog, id) ->{
            onDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) ->{
            getDialog().cancel();
        });

        return builder.create();
    }

    public void onDateSet(int year, int month, int day) {
        // Builds midnight in the default time zone on the picked day: picker month 0 and day 5
        // give 5 January. Throws if listener is null.
        DateTime dateValue = new DateTime(year, month + 1, day, 0, 0);
        listener.onSelectedDate(dateValue, bookingQuestionID);
    }

    public interface Listener {
        void onSelectedDate(DateTime dateTime, String bookingQuestionID);
    }

}
