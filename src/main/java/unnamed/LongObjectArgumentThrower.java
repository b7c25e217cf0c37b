package unnamed;

/* ==========================================================
 *  LongObjectArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto, um long e um objeto.
 *  - É usada como helper em construções de erro parametrizadas.
 *  ========================================================== */
public final class LongObjectArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (message + valueLong + rawObject). */
    public static void fail(String message, long valueLong, Object rawObject) {
        // The parts are appended in order with nothing between them, so message must supply its
        // own separators; for example "size " then 12 then "b" gives "size 12b".
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(valueLong)
                        .append(rawObject)
                        .toString()
        );
    }
}
