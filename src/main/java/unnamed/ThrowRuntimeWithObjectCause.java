/*
 * Throws RuntimeException with the string-plus-object message and the given throwable as cause.
 */
package unnamed;

public final class ThrowRuntimeWithObjectCause {
    public static void fail(String string, Object object, Throwable cause) {
        throw new RuntimeException(new StringBuilder(string).append(object).toString(), cause);
    }
}
