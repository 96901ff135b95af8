/*
 * A Robolectric shadow that replaces Stripe.createToken so every new card succeeds, with a Token
 * whose id is TOKEN built through reflection.
 */
package uk.co.misatix.android.booking;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** For tests only: the Stripe stand-in set to paid, so a new card gives a token. */
@Implements(Stripe.class)
public class PaidStripe {

    static final String TOKEN = "tok_test_paid";

    @Implementation
    protected void createToken(Card card, TokenCallback callback) {
        Token token = ReflectionHelpers.callConstructor(Token.class, ClassParameter.from(String.class, TOKEN));
        // The callback is posted rather than called directly, so onSuccess runs on a later
        // main-looper turn after createToken has returned.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }
}
