package unnamed;

/* ==========================================================
 *  ArrayIndexRangeThrower.java
 *
 *  - Responsável por lançar ArrayIndexOutOfBoundsException quando index > length.
 *  - É usada como helper para validar acessos a arrays.
 *  ========================================================== */
public final class ArrayIndexRangeThrower {

    /* Lança ArrayIndexOutOfBoundsException com mensagem formada por index e length. */
    public static void fail(int index, int length) {
        // For example, index 5 and length 3 give "Index > length: 5, 3".
        throw new ArrayIndexOutOfBoundsException(
                "Index > length: " + index + ", " + length
        );
    }
}
