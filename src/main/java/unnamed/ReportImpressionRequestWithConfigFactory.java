/*
 * Constructs a ReportImpressionRequest from an ad selection id together with the given
 * AdSelectionConfig; ReportImpressionRequestFactory covers the id-only form.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class ReportImpressionRequestWithConfigFactory {
    public static ReportImpressionRequest create(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
