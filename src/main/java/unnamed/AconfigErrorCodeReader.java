package unnamed;

import android.os.flagging.AconfigStorageReadException;

/* ==========================================================
 *  AconfigErrorCodeReader.java
 *
 *  - Responsável por ler o código de erro de AconfigStorageReadException.
 *  - É usada como helper para extrair detalhes de exceções de leitura de configuração.
 *  ========================================================== */
public abstract class AconfigErrorCodeReader {

    /* Retorna o código de erro da exceção AconfigStorageReadException. */
    public static int getErrorCode(AconfigStorageReadException exception) {
        // A null exception throws NullPointerException here, before any error code can be read.
        return exception.getErrorCode();
    }
}
