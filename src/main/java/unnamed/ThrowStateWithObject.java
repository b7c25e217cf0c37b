/*
 * Throws IllegalStateException; ("bad ", 7) gives "bad 7", null printing "null".
 */
package unnamed;

public final class ThrowStateWithObject {
    public static void fail(String string, Object object) {
        throw new IllegalStateException(new StringBuilder(string).append(object).toString());
    }
}
