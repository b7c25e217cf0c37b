package unnamed;

import java.io.FileNotFoundException;

/* ==========================================================
 *  FileNotFoundThrower.java
 *
 *  - Responsável por lançar FileNotFoundException com mensagem
 *    formada pela concatenação de texto + objeto recebido.
 *  - É usada como helper em construções de erro utilizando FileNotFoundException.
 *  ========================================================== */
public final class FileNotFoundThrower {

    /* Lança FileNotFoundException com mensagem formada por (message + pathDescriptor). */
    public static void fail(String message, Object pathDescriptor) {
        try {
            // FileNotFoundException is checked; catching it here and rethrowing through
            // sneakyThrow lets it escape a method that declares no throws clause. For example
            // "missing " and "a.txt" give "missing a.txt".
            throw new FileNotFoundException(
                    new StringBuilder(message)
                            .append(pathDescriptor)
                            .toString()
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /* Trick para lançar exceções sem captura direta. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is erased, so the throwable is rethrown as the same object; callers still see
        // FileNotFoundException even though fail declares nothing.
        throw (T) t;
    }
}
