package unnamed;

/* ==========================================================
 *  ThreadAssertionThrower.java
 *
 *  - Responsável por lançar AssertionError com mensagem formada pela
 *    concatenação do prefixo "Thread " e três objetos.
 *  - É usada como helper em asserções.
 *  ========================================================== */
public final class ThreadAssertionThrower {

    /* Lança AssertionError com mensagem formada por ("Thread " + a + b + c). */
    public static void fail(Object a, Object b, Object c) {
        // The three objects are appended after "Thread " with nothing between them.
        throw new AssertionError(
                "Thread " + a + b + c
        );
    }
}
