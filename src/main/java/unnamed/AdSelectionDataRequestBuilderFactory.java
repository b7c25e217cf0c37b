package unnamed;

import android.adservices.adselection.GetAdSelectionDataRequest;

/* ==========================================================
 *  AdSelectionDataRequestBuilderFactory.java
 *
 *  - Responsável por criar instâncias de
 *    GetAdSelectionDataRequest.Builder de forma centralizada.
 *  - É usada como factory utilitária em montagem de requisições para dados de seleção de anúncios.
 *  ========================================================== */
public abstract class AdSelectionDataRequestBuilderFactory {

    /* Cria e retorna um novo GetAdSelectionDataRequest.Builder. */
    public static GetAdSelectionDataRequest.Builder newBuilder() {
        // Each call returns a new, independent builder, so nothing set on one reaches another.
        return new GetAdSelectionDataRequest.Builder();
    }
}
