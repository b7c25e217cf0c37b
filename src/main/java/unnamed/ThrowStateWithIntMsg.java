/*
 * Throws IllegalStateException built from the string followed by the int.
 */
package unnamed;

public final class ThrowStateWithIntMsg {
    public static void fail(String string, int i) {
        throw new IllegalStateException(new StringBuilder(string).append(i).toString());
    }
}
