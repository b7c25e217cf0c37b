package unnamed;

import java.io.IOException;

/* ==========================================================
 *  IOExceptionDeclaringThrower.java
 *
 *  - Responsável por lançar IOException com mensagem formada pela
 *    concatenação de texto + objeto recebido, sem tratamento de
 *    exceção interna.
 *  - É usada como helper em construções de erro utilizando IOException.
 *  ========================================================== */
public final class IOExceptionDeclaringThrower {

    /* Lança IOException com mensagem formada por (message + descriptor). */
    public static void fail(
            String message,
            Object descriptor
    ) throws IOException {
        // Unlike the sneaky variants, this method declares IOException, so callers must handle it
        // or declare it themselves.
        throw new IOException(
                new StringBuilder(message)
                        .append(descriptor)
                        .toString()
        );
    }
}
