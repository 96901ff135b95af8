/*
 * Request body wrapping a list of analytics events, stored as the reference passed in.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;

import uk.co.misatix.android.models.analytics.AnalyticsEvent;

public class UserAnalyticsRequest {

    public List<AnalyticsEvent> events;

    public UserAnalyticsRequest(List<AnalyticsEvent> events) {
        this.events = events;
    }
}
