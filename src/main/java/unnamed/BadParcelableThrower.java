package unnamed;

import android.os.BadParcelableException;

/* ==========================================================
 *  BadParcelableThrower.java
 *
 *  - Responsável por lançar BadParcelableException quando os dados
 *    de Parcel não são completamente consumidos.
 *  - É usada como helper em validações de serialização de Parcel.
 *  ========================================================== */
public final class BadParcelableThrower {

    /* Lança BadParcelableException com informação de tamanho não consumido. */
    public static void fail(int size) {
        // For example, size 8 gives "Parcel data not fully consumed, unread size: 8".
        throw new BadParcelableException(
                "Parcel data not fully consumed, unread size: " + size
        );
    }
}
