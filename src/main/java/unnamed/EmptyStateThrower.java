package unnamed;

/* ==========================================================
 *  EmptyStateThrower.java
 *
 *  - Responsável por lançar IllegalStateException sem mensagem.
 *  - É usada como helper em validações de estado.
 *  ========================================================== */
public final class EmptyStateThrower {

    /* Lança IllegalStateException sem corpo (vazio). */
    public static void fail() {
        // Thrown with no message, so getMessage() returns null.
        throw new IllegalStateException();
    }
}
