/*
 * Throws RuntimeException with the given message and the given cause.
 */
package unnamed;

public final class ThrowRuntimeWithMessageAndCause {
    public static void fail(String string, Throwable cause) {
        throw new RuntimeException(string, cause);
    }
}
