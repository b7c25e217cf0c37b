package unnamed;

import android.graphics.text.LineBreakConfig;

/* ==========================================================
 *  LineBreakConfigBuilderFactory.java
 *
 *  - Responsável por criar instâncias de LineBreakConfig.Builder
 *    de forma centralizada.
 *  - É usada como factory utilitária em configuração de quebra de linha.
 *  ========================================================== */
public abstract class LineBreakConfigBuilderFactory {

    /* Cria e retorna um novo LineBreakConfig.Builder. */
    public static LineBreakConfig.Builder newBuilder() {
        // Returns a fresh builder on every call, so settings made on one builder never reach a
        // builder returned by another call.
        return new LineBreakConfig.Builder();
    }
}
