/*
 * Throws IllegalStateException whose message concatenates string, first object, then second
 * object, in order.
 */
package unnamed;

public final class ThrowStateWithTwoObjectsText {
    public static void fail(String string, Object object, Object other) {
        throw new IllegalStateException(new StringBuilder(string).append(object).append(other).toString());
    }
}
