package unnamed;

/* ==========================================================
 *  CharArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de texto, três objetos e um caractere.
 *  - É usada como helper em validações de argumentos.
 *  ========================================================== */
public final class CharArgumentThrower {

    /* Lança IllegalArgumentException com mensagem formada por (msg + a + b + c + charValue). */
    public static void fail(
            String message,
            Object obj1,
            Object obj2,
            Object obj3,
            int charValue) {
        // charValue is narrowed to char, so only its low 16 bits survive; for example 0x10041 is
        // appended as 'A'.
        throw new IllegalArgumentException(
                new StringBuilder(message)
                        .append(obj1)
                        .append(obj2)
                        .append(obj3)
                        .append((char) charValue)
                        .toString()
        );
    }
}
