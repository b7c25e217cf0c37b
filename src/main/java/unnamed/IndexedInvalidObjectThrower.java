package unnamed;

import java.io.InvalidObjectException;

/* ==========================================================
 *  IndexedInvalidObjectThrower.java
 *
 *  - Responsável por lançar InvalidObjectException com mensagem
 *    formada pela concatenação de texto + inteiro seguido de '.'.
 *  - É usada como helper em validações de objetos.
 *  ========================================================== */
public final class IndexedInvalidObjectThrower {

    /* Lança InvalidObjectException com mensagem formada por (message + detail + '.'). */
    public static void fail(String message, int detail) throws InvalidObjectException {
        // The full stop is always appended after the number; for example "bad index " and 3 give
        // "bad index 3.". The exception is checked, so callers must declare it.
        throw new InvalidObjectException(
                new StringBuilder(message)
                        .append(detail)
                        .append('.')
                        .toString());
    }
}
