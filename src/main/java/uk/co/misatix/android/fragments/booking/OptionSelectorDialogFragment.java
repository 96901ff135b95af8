/*
 * Shows a single-choice dialog over a question's options and reports the chosen option to a
 * Listener together with the question id. newInstance stores the title, options, starting choice,
 * id and listener. onCreateDialog builds the labels from each option's value. Tapping an item only
 * records its index; the listener is called only when OK is pressed with an item chosen, and
 * Cancel just closes the dialog.
 */
package uk.co.misatix.android.fragments.booking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public class OptionSelectorDialogFragment extends DialogFragment {

    /**
     * Called with the chosen option and the question id given to newInstance.
     */
    interface Listener {
        void onSelectedOption(BookingQuestion.QuestionOption option, String bookingQuestionID);
    }

    /**
     * -1 means nothing is chosen; the dialog then starts with no item checked.
     */
    private int selectedOption = -1;
    private String title;
    private List<BookingQuestion.QuestionOption> options;
    private String bookingQuestionID;
    private uk.co.misatix.android.fragments.booking.OptionSelectorDialogFragment.Listener listener;

    /**
     * selectedOption is the index checked when the dialog opens; listener must be non-null for OK
     * to report a choice.
     */
    public static OptionSelectorDialogFragment newInstance(String title, List<BookingQuestion.QuestionOption> options, int selectedOption, String bookingQuestionID, uk.co.misatix.android.fragments.booking.OptionSelectorDialogFragment.Listener listener) {
        OptionSelectorDialogFragment fragment = new OptionSelectorDialogFragment();
        fragment.title = title;
        fragment.options = options;
        fragment.selectedOption = selectedOption;
        fragment.bookingQuestionID = bookingQuestionID;
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        // The labels follow the options' order, so a list index maps straight back to
        // options.get(index).
        String[] optionsArray = new String[options.size()];
        for (int i=0;i<options.size();i++) {
            optionsArray[i] = options.get(i).value;
        }

        builder.setTitle(title)
                .setSingleChoiceItems(optionsArray, selectedOption, (dialogInterface, i) -> {
                    // Only records the tap; the dialog stays open until a button is pressed.
                    selectedOption = i;
                })
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // With no choice (-1), OK just closes the dialog; otherwise the option at the
                    // chosen index, for example options.get(2), is reported.
                    if (selectedOption >= 0) {
                        listener.onSelectedOption(options.get(selectedOption), bookingQuestionID);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {

                });


        // Create the AlertDialog object and return it
        AlertDialog alertDialog = builder.create();

        return alertDialog;
    }

}
