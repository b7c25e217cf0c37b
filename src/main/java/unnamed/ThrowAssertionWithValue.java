/*
 * Throws AssertionError(Object); if that object is a Throwable it also becomes the cause.
 */
package unnamed;

public final class ThrowAssertionWithValue {
    public static void fail(Object object) {
        throw new AssertionError(object);
    }
}
