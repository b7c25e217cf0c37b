/*
 * Throws IllegalStateException of three objects concatenated, keeping the throwable as cause.
 */
package unnamed;

public final class ThrowStateWithCause {
    public static void fail(Object object, Object second, Object third, Throwable cause) {
        throw new IllegalStateException("" + object + second + third, cause);
    }
}
