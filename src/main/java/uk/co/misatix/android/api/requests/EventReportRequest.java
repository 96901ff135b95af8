/*
 * Request body with a report message and a list of chosen option strings.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;

public class EventReportRequest {
    public String message;
    public List<String> options;
}
