package unnamed;

import com.google.android.gms.internal.measurement.zzaeg;

/* ==========================================================
 *  InvalidWireTypeThrower.java
 *
 *  - Responsável por lançar zzaeg (exceção de validação) quando um tipo de wire inválido é encontrado.
 *  - É usada como helper em construções de erro durante a leitura Protobuf.
 *  ========================================================== */
public final class InvalidWireTypeThrower {

    /* @linha   [3]  - Lança zzaeg com mensagem "Protocol message tag had invalid wire type." */
    public static void fail() {
        try {
            // zzaeg is thrown inside the try so it can be caught and rethrown undeclared through
            // sneakyThrow, whatever its checked status is.
            throw new zzaeg("Protocol message tag had invalid wire type.");
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The erased cast rethrows the same throwable object unchanged.
        throw (T) t;
    }
}
