package unnamed;

/* ==========================================================
 *  IndexedArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de objeto + inteiro; o primeiro
 *    inteiro define apenas a capacidade inicial do StringBuilder.
 *  - É usada como helper em validações indexadas.
 *  ========================================================== */
public final class IndexedArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (descriptor + end). */
    public static void fail(int capacity, Object descriptor, int end) {
        // Capacity only sizes the buffer and never appears in the message; a negative capacity
        // makes the StringBuilder constructor throw NegativeArraySizeException before the
        // IllegalArgumentException.
        throw new IllegalArgumentException(
                new StringBuilder(capacity)
                        .append(descriptor)
                        .append(end)
                        .toString()
        );
    }
}
