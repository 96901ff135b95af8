/*
 * Tags a utility card with a single usage code that is fixed at construction, as there is no
 * setter.
 */
package uk.co.misatix.android.models.cards;

public class UtilityCard {
    private int usage;

    public UtilityCard(int usage) {
        this.usage = usage;
    }

    public int getUsage() {
        return usage;
    }

    /**
     * The codes are not contiguous: -1 for no results, 0 to 6, then 10, 11 and 100. They cannot
     * serve as array indexes from 0.
     */
    public class Usage {
        public static final int NO_RESULTS = -1;
        public static final int FILTER = 0;
        public static final int SUPPORT = 1;
        public static final int LOADING = 2;
        public static final int DATES = 3;
        public static final int MORE_SUGGESTION = 4;
        public static final int CONNECTION_ERROR = 5;
        public static final int SERVICE_UNAVAILABLE = 6;
        public static final int PUSH_NOTIFICATION_TOGGLE = 10;
        public static final int END_OF_LIST_CARD = 11;
        public static final int CUSTOM = 100;
    }
}
