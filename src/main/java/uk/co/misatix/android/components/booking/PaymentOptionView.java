/*
 * Displays one payment-option row: a card icon, a title, an optional subtitle and a delete icon.
 * All four constructors go through init, which inflates the layout into this view and binds the
 * children, so every construction path ends in the same state. setupView then fills in the row,
 * and makeDeletable shows the delete icon with the caller's click handler.
 */
package uk.co.misatix.android.components.booking;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class PaymentOptionView extends RelativeLayout {

    @BindView(R.id.image_view_card)
    ImageView imageView;

    @BindView(R.id.text_view_title)
    TextView textViewTitle;

    @BindView(R.id.text_view_subtitle)
    TextView textViewSubtitle;

    @BindView(R.id.image_view_delete)
    ImageView imageViewDelete;

    public PaymentOptionView(Context context) {
        super(context);
        init(context);
    }

    public PaymentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaymentOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PaymentOptionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the layout's views are added directly under this
        // RelativeLayout. Binding has to come after inflation so the id lookups can find them.
        LayoutInflater.from(context).inflate(R.layout.component_payment_option, this, true);
        ButterKnife.bind(this);
    }

    /**
     * icon is a drawable resource id, resolved through this view's context.
     */
    public void setupView(int icon, String name, SpannableStringBuilder span) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
        textViewTitle.setText(name);
        // A null span hides the subtitle with GONE. The branch that sets text leaves the
        // subtitle's visibility unchanged.
        if (span != null) {
            textViewSubtitle.setText(span);
        } else {
            textViewSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * This is the only place the delete icon is made visible, so rows that never call it keep the
     * visibility set in the layout.
     */
    public void makeDeletable(View.OnClickListener listener) {
        imageViewDelete.setVisibility(View.VISIBLE);
        imageViewDelete.setOnClickListener(listener);
    }
}
