/*
 * Throws IllegalStateException; ("x", "a", "b") produces the message "xab".
 */
package unnamed;

public final class ThrowStateWithTwoObjects {
    public static void fail(String string, Object object, Object other) {
        throw new IllegalStateException(new StringBuilder(string).append(object).append(other).toString());
    }
}
