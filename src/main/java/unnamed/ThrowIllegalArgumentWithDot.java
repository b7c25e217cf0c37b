/*
 * Throws IllegalArgumentException of the string, the object, then a closing period.
 */
package unnamed;

public final class ThrowIllegalArgumentWithDot {
    public static void fail(String string, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).append('.').toString());
    }
}
