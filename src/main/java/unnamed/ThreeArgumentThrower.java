package unnamed;

/* ==========================================================
 *  ThreeArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto e três objetos adicionais.
 *  - É usada como helper em validações com mensagens compostas.
 *  ========================================================== */
public final class ThreeArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (message + a + b + c). */
    public static void fail(
            String message,
            Object a,
            Object b,
            Object c) {
        // Message and the three objects are joined directly; for example "a", "b", "c" and "d"
        // give "abcd".
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(a)
                        .append(b)
                        .append(c)
                        .toString()
        );
    }
}
