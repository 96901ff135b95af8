/*
 * Maps a category and option string pair to one of five booking types, or to null when no rule
 * matches.
 */
package uk.co.misatix.android.api.requests;

public enum BookingInfoType {
    CLASS_SINGLE,
    CLASS_TERM,

    WORKSHOP_SINGLE,
    WORKSHOP_FULL,

    EVENT;

    /** Returns the booking type for a class category and option. */
    public static BookingInfoType getBookingInfoType(String category, String option) {
        // A workshop with any option other than dropIn, including an unknown one, becomes
        // WORKSHOP_FULL.
        if (category.equals("workshop")) {
            if (option.equals("term")) {
                return BookingInfoType.WORKSHOP_FULL;
            } else if (option.equals("dropIn")) {
                return BookingInfoType.WORKSHOP_SINGLE;
            }
            return WORKSHOP_FULL;
        }

        if (category.equals("class")) {
            // Options are matched by prefix, so any option starting with "block" or "trial" counts
            // as a term. A class with an unrecognised option falls through and returns null.
            if (option.equals("term") || option.startsWith("block") || option.startsWith("trial")) {
                return BookingInfoType.CLASS_TERM;
            } else if (option.equals("dropIn") || option.startsWith("flexi")) {
                return BookingInfoType.CLASS_SINGLE;
            }
        }

        if (category.equals("event")) {
            return BookingInfoType.EVENT;
        }

        // A null category throws NullPointerException at the first equals call, before this point
        // is reached.
        return null;
    }
}
