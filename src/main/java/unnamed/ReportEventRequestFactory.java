/*
 * Starts a ReportEventRequest builder from an ad selection id, event key, event data string and a
 * reporting-destination flags int, all passed through unchanged.
 */
package unnamed;

import android.adservices.adselection.ReportEventRequest;

public abstract class ReportEventRequestFactory {
    public static ReportEventRequest.Builder newBuilder(long adSelectionId, String eventKey, String eventData, int reportingDestinations) {
        return new ReportEventRequest.Builder(adSelectionId, eventKey, eventData, reportingDestinations);
    }
}
