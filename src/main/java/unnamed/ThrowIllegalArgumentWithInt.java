/*
 * Throws IllegalArgumentException whose message is the string with the int appended.
 */
package unnamed;

public final class ThrowIllegalArgumentWithInt {
    public static void fail(String string, int i) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).toString());
    }
}
