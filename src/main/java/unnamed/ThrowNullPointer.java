/*
 * Throws NullPointerException whose message is exactly the given string.
 */
package unnamed;

public final class ThrowNullPointer {
    public static void fail(String string) {
        throw new NullPointerException(string);
    }
}
