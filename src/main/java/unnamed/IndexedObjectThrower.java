package unnamed;

/* ==========================================================
 *  IndexedObjectThrower.java
 *
 *  - Responsável por lançar IndexOutOfBoundsException com mensagem
 *    formada pela concatenação de prefixo, índice e objeto adicional.
 *  - É usada como helper em validações de índices.
 *  ========================================================== */
public final class IndexedObjectThrower {

    /* Lança IndexOutOfBoundsException com mensagem formada por (a + b + c). */
    public static void fail(String a, int b, Object c) {
        // For example, "idx ", 9 and "/5" give "idx 9/5".
        throw new IndexOutOfBoundsException(
                new StringBuilder(a)
                        .append(b)
                        .append(c)
                        .toString()
        );
    }
}
