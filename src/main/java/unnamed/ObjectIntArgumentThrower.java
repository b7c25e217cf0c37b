package unnamed;

/* ==========================================================
 *  ObjectIntArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto + dois objetos + inteiro.
 *  - É usada como helper em validações de argumentos.
 *  ========================================================== */
public final class ObjectIntArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (message + a + b + value). */
    public static void fail(String message, Object a, Object b, int value) {
        // The four parts are joined with no separators; for example "x", 1, 2 and 3 give "x123".
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(a)
                        .append(b)
                        .append(value)
                        .toString()
        );
    }
}
