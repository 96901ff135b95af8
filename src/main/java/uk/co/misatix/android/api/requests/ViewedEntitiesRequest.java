package uk.co.misatix.android.api.requests;

import java.util.List;

import uk.co.misatix.android.models.analytics.ViewedEntity;

/**
 * The request to send stored entity views back to the back-end.
 */
public class ViewedEntitiesRequest {

    public List<ViewedEntity> views;

    /**
     * The caller's list itself is kept, not a copy.
     */
    public ViewedEntitiesRequest(List<ViewedEntity> views) {
        this.views = views;
    }
}
