package unnamed;

import android.app.slice.Slice;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CredentialEntry;

/* ==========================================================
 *  CredentialEntryFactory.java
 *
 *  - Responsável por criar instâncias de CredentialEntry a partir
 *    de uma opção de requisição e de um Slice correspondente.
 *  - É usada como factory utilitária para encapsular detalhes de credencial.
 *  ========================================================== */
public abstract class CredentialEntryFactory {

    /* Cria e retorna um novo CredentialEntry com parâmetros informados. */
    public static CredentialEntry createCredentialEntry(
            BeginGetCredentialOption option,
            Slice slice
    ) {
        // Passes the option and slice straight through in this order; the platform constructor
        // decides what it accepts.
        return new CredentialEntry(
                option,
                slice
        );
    }
}
