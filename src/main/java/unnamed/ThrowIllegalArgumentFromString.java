/*
 * Throws IllegalArgumentException carrying exactly the given string as its message.
 */
package unnamed;

public final class ThrowIllegalArgumentFromString {
    public static void fail(String string) {
        throw new IllegalArgumentException(string);
    }
}
