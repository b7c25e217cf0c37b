package unnamed;

/* ==========================================================
 *  NoOpHolderSeven.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderSeven {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
