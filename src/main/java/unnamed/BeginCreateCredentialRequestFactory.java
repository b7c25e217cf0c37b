package unnamed;

import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;

/* ==========================================================
 *  BeginCreateCredentialRequestFactory.java
 *
 *  - Responsável por criar instâncias de BeginCreateCredentialRequest
 *    com base em tipo, dados de query e informações de chamada.
 *  - É usada como factory utilitária na montagem de requisições de criação de credenciais.
 *  ========================================================== */
public abstract class BeginCreateCredentialRequestFactory {

    /* Cria e retorna um novo BeginCreateCredentialRequest com parâmetros informados. */
    public static BeginCreateCredentialRequest createBeginCreateCredentialRequest(
            String type,
            Bundle query,
            CallingAppInfo callingAppInfo
    ) {
        // Passes type, query and callingAppInfo straight through in this order; the platform
        // constructor decides what it accepts for each.
        return new BeginCreateCredentialRequest(
                type,
                query,
                callingAppInfo
        );
    }
}
