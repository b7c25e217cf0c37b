/*
 * Throws IndexOutOfBoundsException of string, int, object, int concatenated; ("at ", 4, "/", 2)
 * gives "at 4/2".
 */
package unnamed;

public final class ThrowIndexOutOfBoundsWithIntObject {
    public static void fail(String string, int i, Object object, int other) {
        throw new IndexOutOfBoundsException(new StringBuilder(string).append(i).append(object).append(other).toString());
    }
}
