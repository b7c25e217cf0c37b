package unnamed;

/* ==========================================================
 *  NoOpHolderFive.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderFive {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
