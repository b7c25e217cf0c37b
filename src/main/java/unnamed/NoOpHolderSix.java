package unnamed;

/* ==========================================================
 *  NoOpHolderSix.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderSix {

    /* @linha   [2]  - Método vazio, sem efeito. */
    public static void noOp() {
    }
}
