package unnamed;

/* ==========================================================
 *  QuotedArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de um prefixo e um objeto, seguido de aspas duplas.
 *  - É usada como helper em validações de argumentos.
 *  ========================================================== */
public final class QuotedArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (msg + obj + '"'). */
    public static void fail(String message, Object obj) {
        // Only a closing double quote is appended here, so any opening quote must already be at
        // the end of message.
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(obj)
                        .append('"')
                        .toString()
        );
    }
}
