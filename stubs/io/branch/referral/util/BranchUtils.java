package io.branch.referral.util;

import android.content.Context;

/**
 * Stands in for the Branch SDK helper the splash screen calls as BranchUtils.init(context) (its
 * package is shortened in the sources; taken here as io.branch.referral.util). Attribution does
 * nothing here.
 */
public final class BranchUtils {

    private BranchUtils() {
    }

    public static void init(Context context) {
    }
}
