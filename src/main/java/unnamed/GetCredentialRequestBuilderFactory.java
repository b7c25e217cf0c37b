package unnamed;

import android.credentials.GetCredentialRequest;
import android.os.Bundle;

/* ==========================================================
 *  GetCredentialRequestBuilderFactory.java
 *
 *  - Responsável por criar instâncias de
 *    GetCredentialRequest.Builder de forma centralizada.
 *  - É usada como factory utilitária em montagem de requisições de obtenção de credenciais.
 *  ========================================================== */
public abstract class GetCredentialRequestBuilderFactory {

    /* Cria e retorna um novo GetCredentialRequest.Builder com dados informados. */
    public static GetCredentialRequest.Builder newBuilder(Bundle query) {
        // The query Bundle is passed straight to the Builder constructor, which decides what it
        // accepts.
        return new GetCredentialRequest.Builder(query);
    }
}
