package unnamed;

import android.adservices.adselection.AdSelectionConfig;

/* ==========================================================
 *  AdSelectionConfigBuilderFactory.java
 *
 *  - Responsável por criar instâncias de AdSelectionConfig.Builder de forma centralizada.
 *  - É usada como factory utilitária em montagem de configurações de seleção de anúncios.
 *  ========================================================== */
public abstract class AdSelectionConfigBuilderFactory {

    /* Cria e retorna um novo AdSelectionConfig.Builder. */
    public static AdSelectionConfig.Builder newBuilder() {
        // Each call returns a new, independent builder.
        return new AdSelectionConfig.Builder();
    }
}
