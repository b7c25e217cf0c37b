package unnamed;

/* ==========================================================
 *  FiveArgumentIntThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de quatro objetos; o inteiro define
 *    apenas a capacidade inicial do StringBuilder.
 *  - É usada como helper em validações de argumentos compostos.
 *  ========================================================== */
public final class FiveArgumentIntThrower {

    /* Lança IllegalArgumentException com mensagem formada por (a + b + c + d). */
    public static void fail(
            int capacity,
            Object a,
            Object b,
            Object c,
            Object d
    ) {
        // Capacity only sizes the buffer and does not appear in the message; a negative capacity
        // throws NegativeArraySizeException first.
        throw new IllegalArgumentException(
                new StringBuilder(capacity)
                        .append(a)
                        .append(b)
                        .append(c)
                        .append(d)
                        .toString()
        );
    }
}
