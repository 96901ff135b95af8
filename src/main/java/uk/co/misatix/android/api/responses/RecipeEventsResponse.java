package uk.co.misatix.android.api.responses;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Response for a list of recipes
 */

public class RecipeEventsResponse extends GenericListResponse {
    /**
     * Kept as raw text, not parsed into a date.
     */
    public String updatedAt;
    public List<String> filters;
    public Map<UUID, String> categories;
}
