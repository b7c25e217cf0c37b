package unnamed;

/* ==========================================================
 *  CauseArgumentThrower.java
 *
 *  - Responsável por lançar IllegalArgumentException com uma causa específica.
 *  - É usada como helper para encapsular exceções como causa.
 *  ========================================================== */
public final class CauseArgumentThrower {

    /* Lança IllegalArgumentException com o throwable informado como causa. */
    public static void fail(Throwable cause) {
        // The cause becomes the exception's cause, and the message is taken from cause.toString(),
        // or null when cause is null.
        throw new IllegalArgumentException(cause);
    }
}
