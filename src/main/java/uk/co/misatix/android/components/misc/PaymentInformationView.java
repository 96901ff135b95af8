/*
 * Holds the payment disclaimer, security disclaimer, scroll container and information text, and
 * switches their visibility between two states. setPriceGuarantee shows or hides the disclaimer
 * group and always hides the information text. setPaymentSectionCompleteState hides the container
 * and security disclaimer and shows the information text. The last of these two calls decides what
 * is visible.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class PaymentInformationView extends RelativeLayout {

    @BindView(R.id.text_view_disclaimer)
    TextView textViewDisclaimer;

    @BindView(R.id.text_view_disclaimer_security)
    TextView textViewDisclaimerSecurity;

    @BindView(R.id.scroll_view_container)
    HorizontalScrollView scrollViewContainer;

    @BindView(R.id.text_view_information)
    TextView textViewInformation;

    public PaymentInformationView(Context context) {
        super(context);
        init(context);
    }

    public PaymentInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaymentInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PaymentInformationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates into this view and binds, so the four fields are set before either state method is
     * called.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_payment_information, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Leaves textViewDisclaimer as it is; its visibility stays whatever an earlier
     * setPriceGuarantee call set.
     */
    public void setPaymentSectionCompleteState(){
        scrollViewContainer.setVisibility(GONE);
        textViewDisclaimerSecurity.setVisibility(GONE);
        textViewInformation.setVisibility(VISIBLE);
    }

    /**
     * With true, all three disclaimer views are shown; with false, they are hidden. Either way the
     * information text is hidden, which undoes setPaymentSectionCompleteState.
     */
    public void setPriceGuarantee(boolean priceGuarantee) {
        scrollViewContainer.setVisibility(priceGuarantee ? VISIBLE : GONE);
        textViewDisclaimer.setVisibility(priceGuarantee ? VISIBLE : GONE);
        textViewDisclaimerSecurity.setVisibility(priceGuarantee ? VISIBLE : GONE);
        textViewInformation.setVisibility(GONE);
    }
}
