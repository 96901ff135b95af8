package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

/**
 * Stands in for com.stripe.android.view.CardInputWidget (Stripe Android SDK): a row of three
 * fields, card number, expiry (MM/YY) and CVC, that gives the Card they describe.
 */
public class CardInputWidget extends LinearLayout {

    private final EditText cardNumberEditText;
    private final EditText expiryDateEditText;
    private final EditText cvcNumberEditText;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        cardNumberEditText = field(context, "1234 1234 1234 1234", 2f);
        expiryDateEditText = field(context, "MM/YY", 1f);
        cvcNumberEditText = field(context, "CVC", 1f);
    }

    private EditText field(Context context, String hint, float weight) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return editText;
    }

    public void setCardNumber(String cardNumber) {
        cardNumberEditText.setText(cardNumber);
    }

    public void setCvcCode(String cvcCode) {
        cvcNumberEditText.setText(cvcCode);
    }

    public void setExpiryDate(int month, int year) {
        expiryDateEditText.setText(String.format(java.util.Locale.US, "%02d/%02d", month, year % 100));
    }

    /** The card entered, or null while a field is incomplete (the number does not fit its brand, the expiry is not MM/YY, the CVC is too short). */
    public Card getCard() {
        String number = cardNumberEditText.getText().toString().replaceAll("[\\s-]", "");
        String expiry = expiryDateEditText.getText().toString().trim();
        String cvc = cvcNumberEditText.getText().toString().trim();
        if (!expiry.matches("\\d{2}/?\\d{2}")) {
            return null;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(expiry.length() - 2));
        Card card = new Card(number, month, year, cvc);
        if (!card.validateNumber() || cvc.length() < 3) {
            return null;
        }
        return card;
    }
}
