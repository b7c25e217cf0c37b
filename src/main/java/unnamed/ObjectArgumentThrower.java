package unnamed;

/* ==========================================================
 *  ObjectArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto + objeto recebido.
 *  - É usada como helper em construções de erro parametrizadas.
 *  ========================================================== */
public final class ObjectArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (message + descriptor). */
    public static void fail(String message, Object descriptor) {
        // The descriptor is appended through StringBuilder, so a null descriptor turns into the
        // text "null" rather than failing; a null message, however, fails in the StringBuilder
        // constructor.
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(descriptor)
                        .toString());
    }
}
