/*
 * Returns a new AdFilters builder per call, with nothing set yet for the caller.
 */
package unnamed;

import android.adservices.common.AdFilters;

public abstract class AdFiltersFactory {
    public static AdFilters.Builder newBuilder() {
        return new AdFilters.Builder();
    }
}
