package unnamed;

import android.app.slice.Slice;
import android.service.credentials.Action;

/* ==========================================================
 *  CredentialActionFactory.java
 *
 *  - Responsável por criar instâncias de Action de credenciais
 *    a partir de um Slice informado.
 *  - É usada como factory utilitária para encapsular ações de credenciais.
 *  ========================================================== */
public abstract class CredentialActionFactory {

    /* Cria e retorna um novo Action encapsulando o Slice fornecido. */
    public static Action createAction(Slice slice) {
        // Only wraps the Slice in an Action; whatever rules apply to the Slice come from the
        // platform constructor.
        return new Action(slice);
    }
}
