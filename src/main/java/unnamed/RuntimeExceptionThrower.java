package unnamed;

/* ==========================================================
 *  RuntimeExceptionThrower.java
 *
 *  - Responsável por lançar RuntimeException com mensagem formada pela
 *    concatenação de texto + objeto recebido.
 *  - É usada como helper em construções de erro genéricas.
 *  ========================================================== */
public final class RuntimeExceptionThrower {

    /* Lança RuntimeException com mensagem formada por (message + descriptor). */
    public static void fail(String message, Object descriptor) {
        // A null descriptor appears in the message as "null"; the text is message followed
        // directly by the descriptor.
        throw new RuntimeException(
                new StringBuilder(message)
                        .append(descriptor)
                        .toString()
        );
    }
}
