package unnamed;

/* ==========================================================
 *  AccessErrorThrower.java
 *
 *  - Responsável por lançar IllegalAccessError com mensagem base
 *    informada pelo chamador. Usado como helper de erro padronizado.
 *  ========================================================== */
public final class AccessErrorThrower {

    /* Lança IllegalAccessError com corpo direto (message). */
    public static void fail(String message) {
        // This is an Error, not an Exception, so handlers that catch only Exception do not stop
        // it.
        throw new IllegalAccessError(message);
    }
}
