/*
 * Throws AssertionError whose message is the string followed by the object's text.
 */
package unnamed;

public final class ThrowAssertionWithObject {
    public static void fail(String string, Object object) {
        throw new AssertionError(new StringBuilder(string).append(object).toString());
    }
}
