package unnamed;

/* ==========================================================
 *  ObjectPairIllegalArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de dois objetos sem caracteres intermediários.
 *  - É usada como helper em validações simples de argumentos.
 *  ========================================================== */
public final class ObjectPairIllegalArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (obj1 + obj2). */
    public static void fail(Object obj1, Object obj2) {
        // The leading "" makes this string concatenation, so null values print as "null" and
        // nothing separates the two objects.
        throw new IllegalArgumentException("" + obj1 + obj2);
    }
}
