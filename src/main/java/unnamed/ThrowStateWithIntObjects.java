/*
 * Throws IllegalStateException of string, int, then two objects; ("s", 1, "a", "b") gives "s1ab".
 */
package unnamed;

public final class ThrowStateWithIntObjects {
    public static void fail(String string, int i, Object object, Object other) {
        throw new IllegalStateException(new StringBuilder(string).append(i).append(object).append(other).toString());
    }
}
