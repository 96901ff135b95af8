/*
 * Pairs a text view with a RoundTipView. Most methods forward to the embedded RoundTipView,
 * passing the circle colour, icon, tip text and size straight through. The rest set the text,
 * colour and size of the plain text view. The views exist only after init has inflated and bound
 * the layout.
 */
package uk.co.misatix.android.components.misc;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class RoundTipTextView extends RelativeLayout {

    @BindView(R.id.text_view)
    TextView textView;

    @BindView(R.id.round_tip)
    RoundTipView roundTip;

    public RoundTipTextView(Context context) {
        super(context);
        init(context);
    }

    public RoundTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoundTipTextView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called from every constructor; the fields it binds are used by every setter below.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_round_tip_text, this, true);
        ButterKnife.bind(this);
    }

    public void setCircleVisible(boolean visible) {
        // GONE removes the tip from layout, so the space it took is given up rather than kept
        // empty.
        roundTip.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRoundTipCircleBackground(int res) {
        roundTip.setCircleBackgroundColor(res);
    }

    /**
     * A null color leaves the icon untinted; RoundTipView.setIcon also hides the tip's text.
     */
    public void setRoundTipIcon(int res, Integer color) {
        roundTip.setIcon(res, color);
    }

    public void setRoundTipSize(int roundTipSize) {
        // Expects RoundTipView.SIZE_DEFAULT or SIZE_SMALL; RoundTipView treats any other value as
        // small.
        roundTip.setSize(roundTipSize);
    }

    public void setRoundTipText(String s, Integer color) {
        roundTip.setText(s, color);
    }

    public void setText(String text) {
        // The SPANNABLE buffer type lets spans be added to the displayed text later.
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }

    public void setTextColor(int res) {
        // Takes a colour resource id, which ContextCompat.getColor turns into a colour value.
        textView.setTextColor(ContextCompat.getColor(getContext(), res));
    }

    public void setTextSize(int unit) {
        // Despite its name, the argument is the size in sp, not a unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unit);
    }
}
