package unnamed;

import android.content.pm.SigningInfo;
import android.service.credentials.CallingAppInfo;

/* ==========================================================
 *  CallingAppInfoFactory.java
 *
 *  - Responsável por criar instâncias de CallingAppInfo com base em
 *    nome do pacote, informações de assinatura e origem.
 *  - É usada como factory utilitária em credenciais.
 *  ========================================================== */
public abstract class CallingAppInfoFactory {

    /* Cria e retorna um novo CallingAppInfo com parâmetros informados. */
    public static CallingAppInfo createCallingAppInfo(
            String pkgName,
            SigningInfo signingInfo,
            String origin) {
        // Only passes the three values straight through in this order to CallingAppInfo; origin
        // and pkgName are both Strings, so swapping them still compiles.
        return new CallingAppInfo(
                pkgName,
                signingInfo,
                origin);
    }
}
