package unnamed;

/* ==========================================================
 *  SerializedSizeThrower.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem
 *    formada por texto fixo seguido de um inteiro; o primeiro
 *    inteiro define apenas a capacidade inicial do StringBuilder.
 *  - É usada como helper em validações de tamanho de mensagens serializadas.
 *  ========================================================== */
public final class SerializedSizeThrower {

    /* Lança IllegalStateException com mensagem formada por (texto fixo + size). */
    public static void fail(int capacity, int size) {
        // Capacity only sizes the buffer and never appears in the message; for example -4 gives
        // "serialized size must be non-negative, was -4".
        throw new IllegalStateException(
                new StringBuilder(capacity)
                        .append("serialized size must be non-negative, was ")
                        .append(size)
                        .toString()
        );
    }
}
