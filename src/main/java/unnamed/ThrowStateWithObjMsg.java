/*
 * Throws IllegalStateException whose message is the string followed by the object.
 */
package unnamed;

public final class ThrowStateWithObjMsg {
    public static void fail(String string, Object object) {
        throw new IllegalStateException(new StringBuilder(string).append(object).toString());
    }
}
