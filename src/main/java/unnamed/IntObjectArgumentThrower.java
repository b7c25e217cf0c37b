package unnamed;

/* ==========================================================
 *  IntObjectArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto, inteiro, objeto e outro inteiro.
 *  - É usada como helper em validações de argumentos numéricos e objetos.
 *  ========================================================== */
public final class IntObjectArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (a + b + b2 + c). */
    public static void fail(String a, int b, Object b2, int c) {
        // The parts are joined without separators; for example "n", 1, "x" and 2 give "n1x2".
        throw new IllegalArgumentException(
                new StringBuilder(a)
                        .append(b)
                        .append(b2)
                        .append(c)
                        .toString()
        );
    }
}
