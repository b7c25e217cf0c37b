package unnamed;

/* ==========================================================
 *  FiveArgumentStateThrower.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem
 *    formada pela concatenação de texto e quatro objetos.
 *  - É usada como helper em validações de estado complexas.
 *  ========================================================== */
public final class FiveArgumentStateThrower {

    /* Lança IllegalStateException com mensagem formada por (msg + a + b + c + d). */
    public static void fail(
            String message,
            Object a,
            Object b,
            Object c,
            Object d) {
        // The message is followed directly by the four objects with nothing between them, and null
        // objects appear as "null".
        throw new IllegalStateException(
                new StringBuilder(message)
                        .append(a)
                        .append(b)
                        .append(c)
                        .append(d)
                        .toString()
        );
    }
}
