package unnamed;

/* ==========================================================
 *  ThreeArgumentStringThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto e dois objetos adicionais.
 *  - É usada como helper em validações de argumentos.
 *  ========================================================== */
public final class ThreeArgumentStringThrower {

    /* Lança IllegalArgumentException com mensagem formada por (message + a + b). */
    public static void fail(String message, Object a, Object b) {
        // The two objects follow message directly with no separators between them.
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(a)
                        .append(b)
                        .toString()
        );
    }
}
