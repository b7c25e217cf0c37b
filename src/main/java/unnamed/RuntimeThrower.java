package unnamed;

/* ==========================================================
 *  RuntimeThrower.java
 *
 *  - Responsável por lançar RuntimeException com mensagem informada.
 *  - É usada como helper em erros de runtime genéricos.
 *  ========================================================== */
public final class RuntimeThrower {

    /* Lança RuntimeException com mensagem direta. */
    public static void fail(String message) {
        // The message is passed through unchanged.
        throw new RuntimeException(message);
    }
}
