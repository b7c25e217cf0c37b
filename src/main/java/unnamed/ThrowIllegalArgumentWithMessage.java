/*
 * Throws IllegalArgumentException whose message is the string followed by the object's text.
 */
package unnamed;

public final class ThrowIllegalArgumentWithMessage {
    public static void fail(String string, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).toString());
    }
}
