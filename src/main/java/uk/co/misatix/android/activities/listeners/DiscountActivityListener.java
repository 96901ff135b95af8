/*
 * Callbacks for the three discount-code actions: submitting a code, replacing one and adding one.
 */
package uk.co.misatix.android.activities.listeners;

public interface DiscountActivityListener {

    void pressedSubmitDiscountCode(String code);

    void pressedReplaceDiscountCode();

    void pressedAddDiscountCode();

}
