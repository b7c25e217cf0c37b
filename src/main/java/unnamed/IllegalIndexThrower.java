package unnamed;

/* ==========================================================
 *  IllegalIndexThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com mensagem
 *    formada pela concatenação de índice inteiro e descritor (objeto).
 *  - É usada como helper em validações de índices não negativos.
 *  ========================================================== */
public final class IllegalIndexThrower {

    /* Lança IllegalArgumentException com mensagem formatada contendo índice e descritor. */
    public static void fail(int index, Object descriptor) {
        // The message embeds index and descriptor; for example -1 and "list" give "Illegal index
        // -1, list expects only non-negative indices".
        throw new IllegalArgumentException(
                "Illegal index " + index + ", " + descriptor +
                        " expects only non-negative indices"
        );
    }
}
