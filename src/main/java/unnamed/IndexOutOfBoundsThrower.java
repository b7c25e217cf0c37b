package unnamed;

/* ==========================================================
 *  IndexOutOfBoundsThrower.java
 *
 *  - Responsável por lançar IndexOutOfBoundsException com mensagem informada.
 *  - É usada como helper em validações de índices e posições.
 *  ========================================================== */
public final class IndexOutOfBoundsThrower {

    /* Lança IndexOutOfBoundsException com mensagem direta. */
    public static void fail(String message) {
        // The message is passed through unchanged, and a null message is allowed.
        throw new IndexOutOfBoundsException(message);
    }
}
