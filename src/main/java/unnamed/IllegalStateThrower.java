package unnamed;

/* ==========================================================
 *  IllegalStateThrower.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem informada.
 *  - É usada como helper em validações de estado simples.
 *  ========================================================== */
public final class IllegalStateThrower {

    /* Lança IllegalStateException com mensagem direta. */
    public static void fail(String message) {
        // The message is passed through unchanged.
        throw new IllegalStateException(message);
    }
}
