/*
 * Constructs a ReportImpressionRequest directly, with no builder, from only an ad selection id.
 */
package unnamed;

import android.adservices.adselection.ReportImpressionRequest;

public abstract class ReportImpressionRequestFactory {
    public static ReportImpressionRequest create(long adSelectionId) {
        return new ReportImpressionRequest(adSelectionId);
    }
}
