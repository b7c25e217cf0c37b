package unnamed;

/* ==========================================================
 *  EmptyArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException sem mensagem.
 *  - É usada como helper em validações genéricas.
 *  ========================================================== */
public final class EmptyArgumentThrower {

    /* Lança IllegalArgumentException sem corpo (vazio). */
    public static void fail() {
        // Thrown with no message, so getMessage() returns null.
        throw new IllegalArgumentException();
    }
}
