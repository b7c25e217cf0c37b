/*
 * Throws IllegalArgumentException; ("bad ", 7) gives "bad 7", null prints as "null".
 */
package unnamed;

public final class ThrowIllegalArgumentWithObject {
    public static void fail(String string, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).toString());
    }
}
