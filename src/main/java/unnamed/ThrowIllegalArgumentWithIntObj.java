/*
 * Throws IllegalArgumentException: string, int, then object, e.g. ("i=", 2, "?") gives "i=2?".
 */
package unnamed;

public final class ThrowIllegalArgumentWithIntObj {
    public static void fail(String string, int i, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).append(object).toString());
    }
}
