/*
 * Throws IllegalArgumentException; ("k=", "a", "b") yields the message "k=ab", no separators
 * added.
 */
package unnamed;

public final class ThrowIllegalArgumentTwoObjects {
    public static void fail(String string, Object object, Object other) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).append(other).toString());
    }
}
