package unnamed;

/* ==========================================================
 *  FourArgumentStateThrower.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem
 *    formada pela concatenação de três objetos adicionais.
 *  - É usada como helper em validações de estado compostas.
 *  ========================================================== */
public final class FourArgumentStateThrower {

    /* Lança IllegalStateException com mensagem formada por (message + a + b + c). */
    public static void fail(String message, Object a, Object b, Object c) {
        // Message and the three objects are joined with no separators, and null values appear as
        // "null".
        throw new IllegalStateException(
                new StringBuilder(message)
                        .append(a)
                        .append(b)
                        .append(c)
                        .toString()
        );
    }
}
