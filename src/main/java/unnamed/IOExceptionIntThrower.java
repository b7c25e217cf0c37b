package unnamed;

import java.io.IOException;

/* ==========================================================
 *  IOExceptionIntThrower.java
 *
 *  - Responsável por lançar IOException com mensagem formada pela
 *    concatenação de texto + inteiro recebido.
 *  - É usada como helper em construções de erro utilizando IOException.
 *  ========================================================== */
public final class IOExceptionIntThrower {

    /* Lança IOException com mensagem formada por (message + count). */
    public static void fail(String message, int count) {
        try {
            // The count is appended directly after message; for example "read " and 7 give "read
            // 7". The checked IOException is rethrown without a declared throws clause.
            throw new IOException(
                    new StringBuilder(message)
                            .append(count)
                            .toString()
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /* Trick para lançar exceções sem capturamento direto. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The erased cast rethrows the same throwable object, so callers may receive an
        // IOException even though fail declares no throws clause.
        throw (T) t;
    }
}
