/*
 * Returns a new FrequencyCapFilters builder per call, with no caps added yet.
 */
package unnamed;

import android.adservices.common.FrequencyCapFilters;

public abstract class FrequencyCapFiltersFactory {
    public static FrequencyCapFilters.Builder newBuilder() {
        return new FrequencyCapFilters.Builder();
    }
}
