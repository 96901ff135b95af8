package uk.co.misatix.android.util;

import java.util.concurrent.atomic.AtomicInteger;

import uk.co.misatix.android.R;

public class Random {

    /* Next ID handed out by generateViewId() */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in setId(int).
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // CAS retry loop, so concurrent callers never receive the same id. Values cycle
            // through 1 to 16777215.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    static int[] listDrawables = {
        R.drawable.placeholder_a,
        R.drawable.placeholder_b,
        R.drawable.placeholder_c,
        R.drawable.placeholder_d
    };

    /**
     * Same drawables as listDrawables, kept as a separate list.
     */
    static int[] eventDrawables = {
            R.drawable.placeholder_a,
            R.drawable.placeholder_b,
            R.drawable.placeholder_c,
            R.drawable.placeholder_d
    };

    /**
     * Index must be non-negative, since a negative remainder would be out of range. E.g. index 5
     * gives 5 % 4 = 1, placeholder_b.
     */
    public static int getEventPlaceHolder(int index) {

        return eventDrawables[index % eventDrawables.length];

    }

    public static int getListPlaceHolder(int index) {

        return listDrawables[index % listDrawables.length];

    }

    private static int getRandom(int range) {
        // Creates a new generator on each call. range must be positive.
        return new java.util.Random().nextInt(range);
    }

    public static int getEventPlaceHolder() {

        return eventDrawables[getRandom(eventDrawables.length)];

    }

    public static int getListPlaceHolder() {

        return listDrawables[getRandom(listDrawables.length)];

    }


}
