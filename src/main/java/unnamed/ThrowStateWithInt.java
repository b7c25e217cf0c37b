/*
 * Throws IllegalStateException whose message is the string with the int appended.
 */
package unnamed;

public final class ThrowStateWithInt {
    public static void fail(String string, int i) {
        throw new IllegalStateException(new StringBuilder(string).append(i).toString());
    }
}
