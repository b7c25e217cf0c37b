package unnamed;

/* ==========================================================
 *  NoOpHolder.java
 *
 *  - Contém apenas um método estático vazio.
 *  ========================================================== */
public abstract class NoOpHolder {

    /* Método vazio, sem efeito. */
    public static void noOp() {
    }
}
