/*
 * Unconditionally throws an AssertionError with no message and no cause.
 */
package unnamed;

public final class ThrowAssertionEmpty {
    public static void fail() {
        throw new AssertionError();
    }
}
