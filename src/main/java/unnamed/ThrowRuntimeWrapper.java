/*
 * Wraps the cause in RuntimeException; the message becomes cause.toString(), or null.
 */
package unnamed;

public final class ThrowRuntimeWrapper {
    public static void fail(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
