/*
 * Integer codes for payment methods, with FREE set to -1, apart from the positive codes.
 */
package uk.co.misatix.android.models.booking;

public class PaymentMethod {
    public static final int FREE = -1;
    public static final int STRIPE = 1;
    public static final int ANDROID_PAY = 2;
    public static final int BRAINTREE = 3;
}
