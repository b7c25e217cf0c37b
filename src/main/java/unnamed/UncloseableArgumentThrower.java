package unnamed;

/* ==========================================================
 *  UncloseableArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException sem mensagem.
 *  - É usada como utilitário para lançar exceções genéricas de argumento.
 *  ========================================================== */
public abstract class UncloseableArgumentThrower {

    /**
     * The instance argument is ignored; it does not appear in the exception, which carries no
     * message.
     */
    public static void fail(Object instance) {
        // Every call throws, so code after a call to fail never runs.
        throw new IllegalArgumentException();
    }
}
