/*
 * Unconditionally throws UnsupportedOperationException with no message.
 */
package unnamed;

public final class ThrowUnsupported {
    public static void fail() {
        throw new UnsupportedOperationException();
    }
}
