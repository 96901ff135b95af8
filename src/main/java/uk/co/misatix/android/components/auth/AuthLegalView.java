/*
 * Shows a legal notice with two bold, tappable keywords, one for the terms and one for privacy,
 * and each tap goes to a listener. The spans exist only after setupLinks is called; until then the
 * view behaves as a plain TextView. The listener is held weakly, so taps do nothing if none was
 * set or if it has been garbage-collected.
 */
package uk.co.misatix.android.components.auth;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.listeners.OnLegalClickListener;

public class AuthLegalView extends TextView {
    /**
     * Starts as an empty reference, so get() returns null and the field itself is never null.
     */
    private WeakReference<OnLegalClickListener> onLegalClickListener = new WeakReference<>(null);

    public AuthLegalView(Context context) {
        this(context, null);
    }

    public AuthLegalView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AuthLegalView(Context context, AttributeSet attributeSet, int defStyleAttrs) {
        super(context, attributeSet, defStyleAttrs);
    }

    /**
     * Link spans keep the link colour but drop the default underline; super must run first because
     * it turns the underline on.
     */
    private static abstract class TouchableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setUnderlineText(false);
        }
    }

    public void setOnLegalClickListener(OnLegalClickListener onLegalClickListener) {
        this.onLegalClickListener = new WeakReference<>(onLegalClickListener);
    }

    /**
     * color is a colour resource id, applied to both the plain text and the link text before the
     * spans are built.
     */
    public void setupLinks(int termsResourceId, int color) {
        setTextColor(getResources().getColor(color));
        setLinkTextColor(getResources().getColor(color));
        setupLinks(termsResourceId);
    }

    public void setupLinks(int termsResourceId) {
        String termsText = getResources().getString(termsResourceId);
        String termsKeyword = getResources().getString(R.string.legal_message_hotkey_terms);
        String privacyKeyword = getResources().getString(R.string.legal_message_hotkey_policy);
        // Only the first occurrence of each keyword is linked. Both keywords must appear in the
        // terms text, because indexOf returns -1 otherwise and setSpan rejects a negative start.
        // For example, a 5-character keyword found at index 9 gives the range 9 to 14, with the
        // end exclusive.
        int termsStartPosition = termsText.indexOf(termsKeyword);
        int termsEndPosition = termsKeyword.length() + termsStartPosition;
        int privacyStartPosition = termsText.indexOf(privacyKeyword);
        int privacyEndPosition = privacyKeyword.length() + privacyStartPosition;

        TouchableSpan privacySpan = new TouchableSpan() {
            @Override
            public void onClick(View widget) {
                // The weak reference is read at tap time rather than at setup, so a listener set
                // after setupLinks is still used.
                OnLegalClickListener onLegalClickListener = AuthLegalView.this.onLegalClickListener.get();

                if (onLegalClickListener != null)
                    onLegalClickListener.onPrivacyClick();
            }
        };

        TouchableSpan termsSpan = new TouchableSpan() {
            @Override
            public void onClick(View widget) {
                OnLegalClickListener onLegalClickListener = AuthLegalView.this.onLegalClickListener.get();

                if (onLegalClickListener != null)
                    onLegalClickListener.onTermsClick();
            }
        };

        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of a span from becoming part of
        // it.
        Spannable spannable = new SpannableString(termsText);
        spannable.setSpan(privacySpan, privacyStartPosition, privacyEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(termsSpan, termsStartPosition, termsEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), privacyStartPosition, privacyEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), termsStartPosition, termsEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the background that LinkMovementMethod paints on a pressed
        // link.
        setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Without this movement method, the clickable spans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
    }
}
