package unnamed;

/* ==========================================================
 *  NoOpHolderThree.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderThree {

    /* @linha   [2]  - Método vazio, sem efeito. */
    public static void noOp() {
    }
}
