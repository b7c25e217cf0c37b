package unnamed;

/* ==========================================================
 *  NoOpHolderSix.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderSix {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
