package unnamed;

import android.adservices.adselection.PersistAdSelectionResultRequest;

/* ==========================================================
 *  PersistAdSelectionResultBuilderFactory.java
 *
 *  - Responsável por criar instâncias de
 *    PersistAdSelectionResultRequest.Builder de forma centralizada.
 *  - É usada como factory utilitária em montagem de requisições de persistência de resultados.
 *  ========================================================== */
public abstract class PersistAdSelectionResultBuilderFactory {

    /* Cria e retorna um novo PersistAdSelectionResultRequest.Builder. */
    public static PersistAdSelectionResultRequest.Builder newBuilder() {
        // Returns a fresh builder on every call; nothing set on one builder is shared with
        // builders from other calls.
        return new PersistAdSelectionResultRequest.Builder();
    }
}
