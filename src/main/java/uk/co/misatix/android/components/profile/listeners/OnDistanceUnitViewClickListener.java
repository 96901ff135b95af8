/*
 * Callback through which a profile view reports a newly chosen distance unit.
 */
package uk.co.misatix.android.components.profile.listeners;

import uk.co.misatix.android.models.user.User;

public interface OnDistanceUnitViewClickListener {

    void onDistanceUnitChanged(User.DistanceUnit distanceUnit);
}
