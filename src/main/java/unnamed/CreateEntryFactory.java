package unnamed;

import android.app.slice.Slice;
import android.service.credentials.CreateEntry;

/* ==========================================================
 *  CreateEntryFactory.java
 *
 *  - Responsável por criar instâncias de CreateEntry a partir de
 *    um Slice informado.
 *  - É usada como factory utilitária para encapsular entradas de criação.
 *  ========================================================== */
public abstract class CreateEntryFactory {

    /* Cria e retorna um novo CreateEntry encapsulando o Slice fornecido. */
    public static CreateEntry createCreateEntry(Slice slice) {
        // Only wraps the Slice in a CreateEntry; whatever rules apply come from the platform
        // constructor.
        return new CreateEntry(slice);
    }
}
