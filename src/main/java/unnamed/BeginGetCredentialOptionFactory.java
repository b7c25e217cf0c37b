package unnamed;

import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

/* ==========================================================
 *  BeginGetCredentialOptionFactory.java
 *
 *  - Responsável por criar instâncias de BeginGetCredentialOption
 *    com base em identificador, tipo e dados de query.
 *  - É usada como factory utilitária na montagem de opções de obtenção de credenciais.
 *  ========================================================== */
public abstract class BeginGetCredentialOptionFactory {

    /* Cria e retorna um novo BeginGetCredentialOption com parâmetros informados. */
    public static BeginGetCredentialOption createBeginGetCredentialOption(
            String id,
            String type,
            Bundle query
    ) {
        // id and type are both Strings passed in this order, so swapping them at a call site still
        // compiles.
        return new BeginGetCredentialOption(
                id,
                type,
                query
        );
    }
}
