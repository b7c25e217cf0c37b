package unnamed;

/* ==========================================================
 *  IndexOutOfBoundsArgumentThrower.java
 *
 *  - Responsável por lançar IndexOutOfBoundsException com mensagem
 *    formada pela concatenação de texto + inteiro + objeto + inteiro + caractere.
 *  - É usada como helper em validações de índices e posições de string.
 *  ========================================================== */
public final class IndexOutOfBoundsArgumentThrower {

    /* Lança IndexOutOfBoundsException com mensagem formada por (msg + index + obj + p1 + char). */
    public static void fail(
            String message,
            int index,
            Object obj,
            int p1,
            int charValue) {
        // charValue is cut to its low 16 bits when narrowed to char; the parts are joined with no
        // separators, so message must supply any spacing.
        throw new IndexOutOfBoundsException(
                new StringBuilder(message)
                        .append(index)
                        .append(obj)
                        .append(p1)
                        .append((char) charValue)
                        .toString()
        );
    }
}
