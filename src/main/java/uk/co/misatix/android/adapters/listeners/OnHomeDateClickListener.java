/*
 * Callbacks for choosing one of the listed dates, or for asking to pick another date.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.HomeDate;

public interface OnHomeDateClickListener {

    void onHomeDateClick(HomeDate hoopDate);
    void onPickDateClick();
}
