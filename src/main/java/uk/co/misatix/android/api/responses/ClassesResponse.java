/*
 * Adds, to the paged card list, a map from category UUIDs to string values.
 */
package uk.co.misatix.android.api.responses;

import java.util.Map;
import java.util.UUID;

public class ClassesResponse extends GenericListResponse {

    public Map<UUID, String> categories;

}
