package unnamed;

/* ==========================================================
 *  EmptyArgumentThrowerTwo.java
 *
 *  - Responsável por lançar IllegalArgumentException sem mensagem (segunda versão).
 *  - É usada como utilitário para lançar exceções genéricas de argumento.
 *  ========================================================== */
public abstract class EmptyArgumentThrowerTwo {

    /**
     * The instance argument is ignored; it does not appear in the exception, which carries no
     * message.
     */
    public static void fail(Object instance) {
        throw new IllegalArgumentException();
    }
}
