package uk.co.misatix.android.api.requests;

/**
 * Only the code field is carried, and it stays null until set.
 */
public class SetPromoRequest {

    /** The promotion code. */
    public String code;
}
