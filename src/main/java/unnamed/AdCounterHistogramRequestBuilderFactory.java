package unnamed;

import android.adservices.adselection.UpdateAdCounterHistogramRequest;
import android.adservices.common.AdTechIdentifier;

/* ==========================================================
 *  AdCounterHistogramRequestBuilderFactory.java
 *
 *  - Responsável por criar instâncias de
 *    UpdateAdCounterHistogramRequest.Builder de forma centralizada.
 *  - É usada como factory utilitária na montagem de requisições de histograma de contadores.
 *  ========================================================== */
public abstract class AdCounterHistogramRequestBuilderFactory {

    /* Cria e retorna um novo UpdateAdCounterHistogramRequest.Builder com parâmetros informados. */
    public static UpdateAdCounterHistogramRequest.Builder newBuilder(
            long limit,
            int counter,
            AdTechIdentifier adTechIdentifier) {
        // The arguments are passed in the order limit, counter, adTechIdentifier; the two numbers
        // differ in type, long and int, so swapping them at a call site may still compile, and
        // whatever checks they get are made by the platform Builder.
        return new UpdateAdCounterHistogramRequest.Builder(
                limit,
                counter,
                adTechIdentifier);
    }
}
