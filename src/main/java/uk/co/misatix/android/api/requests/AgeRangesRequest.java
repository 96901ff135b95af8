/*
 * Request body whose ageRanges list is built from the selected AgeChoice values by
 * AgeChoice.toStringList.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;

import uk.co.misatix.android.models.user.AgeChoice;

public class AgeRangesRequest {

    public List<String> ageRanges;

    public AgeRangesRequest(List<AgeChoice> selected) {
        this.ageRanges = AgeChoice.toStringList(selected);
    }
}
