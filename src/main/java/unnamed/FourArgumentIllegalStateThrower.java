package unnamed;

/* ==========================================================
 *  FourArgumentIllegalStateThrower.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem
 *    formada pela concatenação de três objetos adicionais.
 *  - É usada como helper em validações compostas de estado.
 *  ========================================================== */
public final class FourArgumentIllegalStateThrower {

    /* Lança IllegalStateException com mensagem formada por (message + a + b + c). */
    public static void fail(String message, Object a, Object b, Object c) {
        // Message and the three objects are joined directly, so the caller must supply any
        // separators.
        throw new IllegalStateException(
                new StringBuilder(message)
                        .append(a)
                        .append(b)
                        .append(c)
                        .toString()
        );
    }
}
