/*
 * Throws IllegalStateException built by appending the object's text to the string.
 */
package unnamed;

public final class ThrowStateWithStringValue {
    public static void fail(String string, Object object) {
        throw new IllegalStateException(new StringBuilder(string).append(object).toString());
    }
}
