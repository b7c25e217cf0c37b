package unnamed;

/* ==========================================================
 *  NoOpHolderFive.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderFive {

    /* @linha   [2]  - Método vazio, sem efeito. */
    public static void noOp() {
    }
}
