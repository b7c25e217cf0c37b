package unnamed;

/* ==========================================================
 *  CharIndexArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto, índice e caractere.
 *  - É usada como helper em validações de posição e conteúdo de string.
 *  ========================================================== */
public final class CharIndexArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (msg + index + (char) charValue). */
    public static void fail(
            String message,
            int index,
            int charValue) {
        // charValue is narrowed to char; for example "at ", 4 and 65 give "at 4A".
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(index)
                        .append((char) charValue)
                        .toString()
        );
    }
}
