/*
 * Binds BookingDiscountFragment's view fields and wires three click handlers: the verify button to
 * onVerifyClick, the x icon to onDeleteCodeClick and the remove button to onRemoveClick. Each view
 * given a listener is kept in a field, so unbind can detach the listener as well as null the
 * fragment's fields. The listeners are DebouncingOnClickListener, which drops rapid repeat clicks,
 * so a quick double tap does not verify twice.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingDiscountFragment_ViewBinding implements Unbinder {
    private BookingDiscountFragment target;

    /**
     * These three hold the views that got click listeners, so unbind can clear each listener; the
     * remove button has no field in the fragment and is kept only here.
     */
    private View view2131361955;
    private View view2131362404;
    private View view2131361954;

    public BookingDiscountFragment_ViewBinding(final BookingDiscountFragment target, View source) {
        this.target = target;

        View view;
        target.codeET = Utils.findRequiredViewAsType(source, R.id.edittext_booking_discount_code, "field 'codeET'", EditText.class);
        // One lookup serves both the field and the click listener; the description names both for
        // the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.button_booking_discount_verify, "field 'verifyBT' and method 'onVerifyClick'");
        // castView checks the view against Button and fails naming the field, instead of a
        // ClassCastException later.
        target.verifyBT = Utils.castView(view, R.id.button_booking_discount_verify, "field 'verifyBT'", Button.class);
        view2131361955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyClick();
            }
        });
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading_booking_discount, "field 'loading'", ProgressBar.class);
        target.infoTV = Utils.findRequiredViewAsType(source, R.id.textview_booking_discount_info, "field 'infoTV'", TextView.class);
        target.checkIV = Utils.findRequiredViewAsType(source, R.id.imageview_booking_discount_check, "field 'checkIV'", ImageView.class);
        target.errorCL = Utils.findRequiredViewAsType(source, R.id.contraintlayout_booking_discount_error, "field 'errorCL'", ConstraintLayout.class);
        target.questionMarkTV = Utils.findRequiredViewAsType(source, R.id.textview_booking_discount_question_mark, "field 'questionMarkTV'", TextView.class);
        // separator is a plain View, so it needs no type check.
        target.separator = Utils.findRequiredView(source, R.id.view_booking_discount_separator, "field 'separator'");
        target.invalidMessageTV = Utils.findRequiredViewAsType(source, R.id.textview_booking_discount_invalid, "field 'invalidMessageTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageview_booking_discount_x, "field 'xIV' and method 'onDeleteCodeClick'");
        target.xIV = Utils.castView(view, R.id.imageview_booking_discount_x, "field 'xIV'", ImageView.class);
        view2131362404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteCodeClick();
            }
        });
        // The remove button is looked up only for its click handler; no field receives it.
        view = Utils.findRequiredView(source, R.id.button_booking_discount_remove, "method 'onRemoveClick'");
        view2131361954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick();
            }
        });
    }

    @Override
    public void unbind() {
        BookingDiscountFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeET = null;
        target.verifyBT = null;
        target.loading = null;
        target.infoTV = null;
        target.checkIV = null;
        target.errorCL = null;
        target.questionMarkTV = null;
        target.separator = null;
        target.invalidMessageTV = null;
        target.xIV = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it reachable.
        view2131361955.setOnClickListener(null);
        view2131361955 = null;
        view2131362404.setOnClickListener(null);
        view2131362404 = null;
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
    }
}
