package unnamed;

import java.io.IOException;

/* ==========================================================
 *  IOExceptionThrower.java
 *
 *  - Responsável por lançar IOException com mensagem formada pela
 *    concatenação de texto + objeto recebido.
 *  - É usada como helper em construções de erro utilizando IOException.
 *  ========================================================== */
public final class IOExceptionThrower {

    /* Lança IOException com mensagem formada por (message + descriptor). */
    public static void fail(String message, Object descriptor) {
        try {
            // The IOException is checked, yet fail declares nothing; the catch passes it to
            // sneakyThrow, which rethrows the same object unchanged and without wrapping.
            throw new IOException(
                    new StringBuilder(message)
                            .append(descriptor)
                            .toString()
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /* Trick para lançar exceções sem capturamento direto. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable leaves as it is;
        // the RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) t;
    }
}
