package unnamed;

import android.app.slice.Slice;
import android.service.credentials.RemoteEntry;

/* ==========================================================
 *  RemoteEntryFactory.java
 *
 *  - Responsável por criar instâncias de RemoteEntry a partir
 *    de um Slice informado.
 *  - É usada como factory utilitária para empacotar esse Slice.
 *  ========================================================== */
public abstract class RemoteEntryFactory {

    /* Cria RemoteEntry encapsulando o valor do Slice informado. */
    public static RemoteEntry createRemoteEntry(Slice slice) {
        // Only wraps the Slice in a RemoteEntry; whatever rules the constructor applies to the
        // Slice come from the platform class, not from here.
        return new RemoteEntry(slice);
    }
}
