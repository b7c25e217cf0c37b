package unnamed;

/* ==========================================================
 *  UnsupportedOperationThrower.java
 *
 *  - Responsável por lançar UnsupportedOperationException com mensagem informada.
 *  - É usada como helper em operações não suportadas.
 *  ========================================================== */
public final class UnsupportedOperationThrower {

    /* Lança UnsupportedOperationException com mensagem direta. */
    public static void fail(String message) {
        // The message is passed through unchanged.
        throw new UnsupportedOperationException(message);
    }
}
