/*
 * Extends the paged card list with a list of filter strings and a UUID-keyed category map.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DateEventsResponse extends GenericListResponse {

    public List<String> filters;

    public Map<UUID, String> categories;

}
