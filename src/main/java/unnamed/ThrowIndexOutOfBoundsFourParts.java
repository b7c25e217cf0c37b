/*
 * Throws IndexOutOfBoundsException of string, int, object, int, then ")." appended; ("i (", 5, "
 * of ", 3) gives "i (5 of 3).".
 */
package unnamed;

public final class ThrowIndexOutOfBoundsFourParts {
    public static void fail(String string, int i, Object object, int other) {
        throw new IndexOutOfBoundsException(new StringBuilder(string).append(i).append(object).append(other).append(").").toString());
    }
}
