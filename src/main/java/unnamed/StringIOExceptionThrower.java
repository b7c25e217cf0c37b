package unnamed;

import java.io.IOException;

/* ==========================================================
 *  StringIOExceptionThrower.java
 *
 *  - Responsável por lançar IOException encapsulando uma String específica.
 *  - É usada como helper em construções de erros encapsulando mensagens em IOException.
 *  ========================================================== */
public final class StringIOExceptionThrower {

    /* Lança IOException com a mensagem fornecida diretamente. */
    public static void fail(String message) {
        try {
            // The message is passed through as given; the checked exception escapes undeclared
            // through sneakyThrow.
            throw new IOException(message);
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The erased cast rethrows the same IOException object unchanged and without wrapping.
        throw (T) t;
    }
}
