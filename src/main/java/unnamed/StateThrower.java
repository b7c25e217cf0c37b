package unnamed;

/* ==========================================================
 *  StateThrower.java
 *
 *  - Responsável por lançar IllegalStateException com mensagem
 *    formada pela concatenação de texto + objeto recebido.
 *  - É usada como helper em validações de estado.
 *  ========================================================== */
public final class StateThrower {

    /* Lança IllegalStateException com mensagem formada por (message + descriptor). */
    public static void fail(String message, Object descriptor) {
        // The descriptor is joined directly after message; for example "state " and 5 give "state
        // 5".
        throw new IllegalStateException(
                new StringBuilder(message)
                        .append(descriptor)
                        .toString()
        );
    }
}
