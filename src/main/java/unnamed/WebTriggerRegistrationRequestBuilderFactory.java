package unnamed;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

/* ==========================================================
 *  WebTriggerRegistrationRequestBuilderFactory.java
 *
 *  - Responsável por criar instâncias de WebTriggerRegistrationRequest.Builder.
 *  - É usada como factory utilitária na montagem de requisições de registro de triggers via web.
 *  ========================================================== */
public abstract class WebTriggerRegistrationRequestBuilderFactory {

    /* Cria e retorna um novo WebTriggerRegistrationRequest.Builder com parâmetros informados. */
    public static WebTriggerRegistrationRequest.Builder newBuilder(
            List request,
            Uri uri
    ) {
        // The raw List is passed through unchanged with no element-type check here; any check on
        // its contents or on the uri is made by the platform Builder.
        return new WebTriggerRegistrationRequest.Builder(
                request,
                uri
        );
    }
}
