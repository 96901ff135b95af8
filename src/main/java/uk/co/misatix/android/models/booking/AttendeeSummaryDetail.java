/*
 * Holds one attendee summary line: a number, a label and a price string, set once in the
 * constructor and read through getters only.
 */
package uk.co.misatix.android.models.booking;

public class AttendeeSummaryDetail {
    private String label;
    private String price;
    private int number;

    public AttendeeSummaryDetail(final int number, final String label, final String price) {
        this.number = number;
        this.label = label;
        this.price = price;
    }

    public String getLabel() {
        return this.label;
    }

    public int getNumber() {
        return this.number;
    }

    public String getPrice() {
        return this.price;
    }
}
