/*
 * Hands out a new AdSelectionFromOutcomesConfig builder on each call; the caller sets its fields
 * and then builds.
 */
package unnamed;

import android.adservices.adselection.AdSelectionFromOutcomesConfig;

public abstract class AdSelectionFromOutcomesConfigFactory {
    public static AdSelectionFromOutcomesConfig.Builder newBuilder() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }
}
