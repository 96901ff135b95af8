/*
 * Bottom sheet where the user enters a discount code, asks the booking flow to verify it, and sees
 * the outcome. onVerifyClick locks the input and calls BookingListener.onVerifyDiscount. onSuccess
 * and onError then switch the sheet to a success state, with a tappable undo phrase and blue
 * separator, or an error state, with a red separator. reset returns the views to the input state.
 * The text watcher set in init turns Verify and the clear icon on whenever the field has text.
 * After success, the verify button dismisses the sheet.
 */
package uk.co.misatix.android.fragments.booking;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.util.Tracking;

public class BookingDiscountFragment extends BottomSheetDialogFragment {
    @BindView(R.id.edittext_booking_discount_code)
    EditText codeET;
    @BindView(R.id.button_booking_discount_verify)
    Button verifyBT;
    @BindView(R.id.loading_booking_discount)
    ProgressBar loading;
    @BindView(R.id.textview_booking_discount_info)
    TextView infoTV;
    @BindView(R.id.imageview_booking_discount_check)
    ImageView checkIV;
    @BindView(R.id.contraintlayout_booking_discount_error)
    ConstraintLayout errorCL;
    @BindView(R.id.textview_booking_discount_question_mark)
    TextView questionMarkTV;
    @BindView(R.id.view_booking_discount_separator)
    View separator;
    @BindView(R.id.textview_booking_discount_invalid)
    TextView invalidMessageTV;
    @BindView(R.id.imageview_booking_discount_x)
    ImageView xIV;

    /**
     * Set by newInstance, or taken from the host activity in onCreateView.
     */
    private BookingListener bookingListener;

    private void enableVerify(boolean b) {
        verifyBT.setEnabled(b);
    }

    /**
     * Puts the sheet in its empty input state, where only the field and a disabled Verify button
     * show. It must run after ButterKnife.bind because it uses the bound views.
     */
    private void init() {
        loading.setVisibility(View.GONE);
        infoTV.setVisibility(View.GONE);
        checkIV.setVisibility(View.GONE);
        errorCL.setVisibility(View.GONE);
        xIV.setVisibility(View.GONE);
        questionMarkTV.setVisibility(View.GONE);
        verifyBT.setVisibility(View.VISIBLE);

        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing after an error clears the error state but keeps the typed text, so the
                // user can correct the code.
                if(errorCL.getVisibility() == View.VISIBLE) {
                    reset(false);
                }

                // Verify and the clear icon follow whether the field has text; deleting the last
                // character disables Verify and hides the x.
                if(editable.toString().length() > 0) {
                    enableVerify(true);
                    xIV.setVisibility(View.VISIBLE);
                } else {
                    enableVerify(false);
                    xIV.setVisibility(View.GONE);
                }
            }
        });

        // AllCaps upper-cases characters as they are entered, so the code sent to onVerifyDiscount
        // is upper case; setFilters replaces any filters already on the field.
        InputFilter[] allCaps = new InputFilter[1];
        allCaps[0] = new InputFilter.AllCaps();

        codeET.setFilters(allCaps);

        // Starts disabled because the field starts empty and the watcher fires only on changes.
        enableVerify(false);
    }

    /**
     * A fixed discount wins and is shown in pounds, otherwise the percentage is used: fixed 5
     * gives "£5", while fixed null and percentage 10 gives "10%". The hotkey text inside the
     * sentence becomes a bold, colored link without underline that calls onUndoClick.
     */
    private void initSuccessText(Promotion promotion) {
        String discount = promotion.getFixedDiscount() != null ? "£" + promotion.getFixedDiscount() : promotion.getPercentageDiscount() + "%";

        String successString = getResources().getString(R.string.booking_discount_success, discount);
        String boldString = getResources().getString(R.string.booking_discount_success_hotkey);

        // The hotkey text must occur in the formatted success text; the spans cover its first
        // occurrence, from boldAt up to but not including boldEnd.
        final int boldAt = successString.indexOf(boldString);
        final int boldEnd = boldAt + boldString.length();

        TouchableSpan clickableSpan = new TouchableSpan() {
            @Override
            public void onClick(View tv) {
               onUndoClick();
            }
        };

        Spannable spanText = new SpannableString(successString);

        spanText.setSpan(clickableSpan, boldAt, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), boldAt, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getActivity(), R.color.hoop_blue)), boldAt, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the press flash on the link; LinkMovementMethod is what
        // delivers taps to the ClickableSpan.
        infoTV.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        infoTV.setMovementMethod(LinkMovementMethod.getInstance());
        infoTV.setText(spanText);
    }

    /**
     * The args Bundle is empty and the listener lives only in a field, so it is lost on
     * recreation; onCreateView then takes it from the activity.
     */
    public static BookingDiscountFragment newInstance(BookingListener bookingListener) {
        Bundle args = new Bundle();
        BookingDiscountFragment fragment = new BookingDiscountFragment();
        fragment.setArguments(args);
        fragment.bookingListener = bookingListener;

        return fragment;
    }

    /**
     * fully=true also clears the code. false keeps what was typed. Both restore the verify
     * button's label and enable it while the field has text.
     */
    private void reset(boolean fully) {
        loading.setVisibility(View.GONE);
        infoTV.setVisibility(View.GONE);
        checkIV.setVisibility(View.GONE);
        questionMarkTV.setVisibility(View.GONE);
        errorCL.setVisibility(View.GONE);

        if (fully) {
            // Clearing the text fires the watcher, which disables Verify and hides the x; errorCL
            // is already hidden, so the watcher does not call reset again.
            codeET.setText("");
        }

        codeET.setEnabled(true);
        // Recomputed from the current text because verifying disabled the button and success
        // enabled it.
        enableVerify(codeET.getText().length() > 0);
        verifyBT.setText(R.string.booking_discount_verify);
        verifyBT.setVisibility(View.VISIBLE);
        // The separator goes back to its neutral color from the red error or blue success color.
        separator.setBackground(ContextCompat.getDrawable(getActivity(), R.color.separator));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: dialog style without frame
        setStyle(2, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated sheet answers to the booking screen that hosts it.
        if (bookingListener == null && getActivity() instanceof BookingListener) {
            bookingListener = (BookingListener) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_booking_discount, container, false);
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    /**
     * The clear icon both resets the sheet and tells the listener to drop any applied discount.
     */
    @OnClick(R.id.imageview_booking_discount_x)
    public void onDeleteCodeClick() {
        reset(true);
        bookingListener.removeDiscount();
    }

    /**
     * Error state: Verify is hidden and the error block shown. The field is enabled again, so
     * typing fires the watcher, which restores the input state.
     */
    public void onError(String error) {
        Tracking.trackAction("Discount Code", "Verify", "Rejected");
        invalidMessageTV.setText(error);
        loading.setVisibility(View.GONE);
        checkIV.setVisibility(View.GONE);
        verifyBT.setVisibility(View.GONE);
        errorCL.setVisibility(View.VISIBLE);
        codeET.setEnabled(true);
        questionMarkTV.setVisibility(View.VISIBLE);
        separator.setBackground(ContextCompat.getDrawable(getActivity(), R.color.hoop_red));
    }

    /**
     * Unlike the clear icon and the undo link, this only resets the sheet and does not call
     * removeDiscount.
     */
    @OnClick(R.id.button_booking_discount_remove)
    public void onRemoveClick() {
        Tracking.trackAction("Discount Code", "Remove", "");
        reset(true);
    }

    /**
     * Success state: codeET stays disabled from onVerifyClick, and Verify is enabled with new
     * text; infoTV is now visible, so the next tap dismisses the sheet.
     */
    public void onSuccess(Promotion promotion) {
        Tracking.trackAction("Discount Code", "Verify", "Accepted");
        initSuccessText(promotion);
        loading.setVisibility(View.GONE);
        infoTV.setVisibility(View.VISIBLE);
        checkIV.setVisibility(View.VISIBLE);
        questionMarkTV.setVisibility(View.GONE);
        enableVerify(true);
        verifyBT.setText(R.string.booking_discount_button_to_payment);
        separator.setBackground(ContextCompat.getDrawable(getActivity(), R.color.hoop_blue));
    }

    /**
     * Runs from the undo link in the success text; same effect as the clear icon, plus tracking.
     */
    public void onUndoClick() {
        Tracking.trackAction("Discount Code", "Remove", "");
        reset(true);
        bookingListener.removeDiscount();
    }

    @OnClick(R.id.button_booking_discount_verify)
    public void onVerifyClick() {
        // A visible infoTV marks the success state, so the button closes the sheet; otherwise it
        // starts verification with input locked until a result arrives.
        if(infoTV.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            loading.setVisibility(View.VISIBLE);
            codeET.setEnabled(false);
            enableVerify(false);
            bookingListener.onVerifyDiscount(codeET.getText().toString());
        }
    }

    /**
     * Adjust-resize resizes the window for the soft keyboard. Once the dialog shows, after a 250
     * ms delay, the sheet is set to expanded so all of its content is visible.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(dhange -> {
            new Handler().postDelayed(
                    () -> {
                        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog)
                                dialog).findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                        // 3: expanded state
                        behaviour.setState(3);
                    }, 250);

        });
    }

    /**
     * ClickableSpan underlines its text by default; this subclass keeps its other drawing and
     * turns only the underline off.
     */
    private static abstract class TouchableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint p) {
            super.updateDrawState(p);
            p.setUnderlineText(false);
        }
    }
}
