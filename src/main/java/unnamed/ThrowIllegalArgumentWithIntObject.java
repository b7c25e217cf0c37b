/*
 * Throws IllegalArgumentException whose message concatenates the string, an int, the object and a
 * second int in that order.
 */
package unnamed;

public final class ThrowIllegalArgumentWithIntObject {
    public static void fail(String string, int i, Object object, int other) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).append(object).append(other).toString());
    }
}
