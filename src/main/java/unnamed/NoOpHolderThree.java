package unnamed;

/* ==========================================================
 *  NoOpHolderThree.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderThree {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
