package unnamed;

/* ==========================================================
 *  NoOpHolderFour.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderFour {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
