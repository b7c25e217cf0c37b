package unnamed;

import android.service.credentials.BeginCreateCredentialResponse;

/* ==========================================================
 *  BeginCreateCredentialResponseBuilderFactory.java
 *
 *  - Responsável por criar instâncias de
 *    BeginCreateCredentialResponse.Builder de forma centralizada.
 *  - É usada como factory utilitária em montagem de respostas de criação de credenciais.
 *  ========================================================== */
public abstract class BeginCreateCredentialResponseBuilderFactory {

    /* Cria e retorna um novo BeginCreateCredentialResponse.Builder. */
    public static BeginCreateCredentialResponse.Builder newBuilder() {
        // Each call returns a new, independent builder.
        return new BeginCreateCredentialResponse.Builder();
    }
}
