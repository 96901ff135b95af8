/*
 * Request body for checking a discount code against a total price, which is given as a string, and
 * an email address.
 */
package uk.co.misatix.android.api.requests;

public class ValidateDiscount {
    public String code;
    public String totalPrice;
    public String email;

    public ValidateDiscount(String code, String totalPrice, String email) {
        this.code = code;
        this.totalPrice = totalPrice;
        this.email = email;
    }
}
