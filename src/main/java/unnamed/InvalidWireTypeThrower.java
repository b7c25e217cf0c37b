package unnamed;

import com.google.android.gms.internal.measurement.zzln;

/* ==========================================================
 *  InvalidWireTypeThrower.java
 *
 *  - Responsável por lançar zzln (exceção de validação) quando um tipo de wire inválido é encontrado.
 *  - É usada como helper em construções de erro durante a leitura Protobuf.
 *  ========================================================== */
public final class InvalidWireTypeThrower {

    /* Lança zzln com mensagem "Protocol message tag had invalid wire type." */
    public static void fail() {
        try {
            // zzln is thrown inside the try so it can be caught and rethrown undeclared through
            // sneakyThrow, whatever its checked status is.
            throw new zzln("Protocol message tag had invalid wire type.");
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The erased cast rethrows the same throwable object unchanged.
        throw (T) t;
    }
}
