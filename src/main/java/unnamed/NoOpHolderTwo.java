package unnamed;

/* ==========================================================
 *  NoOpHolderTwo.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderTwo {

    /* @linha   [1]  - Método vazio, sem efeito. */
    public static void noOp() {
    }
}
