package unnamed;

/* ==========================================================
 *  ObjectPairArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de dois objetos.
 *  - É usada como helper em validações simples.
 *  ========================================================== */
public final class ObjectPairArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por ("" + obj1 + obj2). */
    public static void fail(Object obj1, Object obj2) {
        // The leading "" forces string concatenation, so two null objects give "nullnull", and
        // nothing separates the two values.
        throw new IllegalArgumentException(
                "" + obj1 + obj2
        );
    }
}
