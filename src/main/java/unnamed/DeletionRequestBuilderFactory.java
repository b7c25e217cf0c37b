package unnamed;

import android.adservices.measurement.DeletionRequest;

/* ==========================================================
 *  DeletionRequestBuilderFactory.java
 *
 *  - Responsável por criar instâncias de
 *    DeletionRequest.Builder de forma centralizada.
 *  - É usada como factory utilitária em montagem de requisições de deleção de dados.
 *  ========================================================== */
public abstract class DeletionRequestBuilderFactory {

    /* Cria e retorna um novo DeletionRequest.Builder. */
    public static DeletionRequest.Builder newBuilder() {
        // Each call creates an independent builder, so configuring one builder never affects
        // builders from other calls.
        return new DeletionRequest.Builder();
    }
}
