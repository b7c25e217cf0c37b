package unnamed;

/* ==========================================================
 *  StateThrower2.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem informada.
 *  - É usada como helper em validações de estado simples.
 *  ========================================================== */
public final class StateThrower2 {

    /* @linha   [1]  - Lança IllegalStateException com mensagem direta. */
    public static void fail(String message) {
        // The message is passed through unchanged.
        throw new IllegalStateException(message);
    }
}
