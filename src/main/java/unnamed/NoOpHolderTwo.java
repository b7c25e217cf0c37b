package unnamed;

/* ==========================================================
 *  NoOpHolderTwo.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolderTwo {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
