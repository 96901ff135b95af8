/*
 * Four booking hub sections, whose ordinal() values follow this declaration order.
 */
package uk.co.misatix.android.models.booking;

public enum HubSection {
    CUSTOMER,
    ATTENDEE,
    PAYMENT,
    WAIVER,
}
