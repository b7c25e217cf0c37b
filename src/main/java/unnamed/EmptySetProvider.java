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

    /* Retorna o mesmo EMPTY_SET para todas as invocações de get(). */
    @Override
    public final Object get() {
        /* Retorna Collections.EMPTY_SET imutável. */
        return Collections.EMPTY_SET;
    }
}
