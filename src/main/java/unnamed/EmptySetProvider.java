package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;

/* ==========================================================
 *  EmptySetProvider.java
 *
 *  - Responsável por fornecer um conjunto vazio de qualquer tipo genérico.
 *  - É usado como fábrica para entregar o conjunto vazio compartilhado.
 *  ========================================================== */
public final class EmptySetProvider implements Provider {

    /* @linha   [2-4]  - Retorna o mesmo EMPTY_SET para todas as invocações de get(). */
    @Override
    public final Object get() {
        /* @linha   [3]  - Retorna Collections.EMPTY_SET imutável. */
        return Collections.EMPTY_SET;
    }
}
