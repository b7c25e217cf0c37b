/*
 * Returns a new, empty AdData builder on each call for the caller to populate.
 */
package unnamed;

import android.adservices.common.AdData;

public abstract class AdDataFactory {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }
}
