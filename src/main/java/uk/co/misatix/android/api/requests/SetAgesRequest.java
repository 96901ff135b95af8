/*
 * Request body holding a list of age range strings, set directly.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;

public class SetAgesRequest {

    public List<String> ageRanges;
}
