/*
 * Message is string, float, then object; ("x=", 1.5f, "!") gives "x=1.5!".
 */
package unnamed;

public final class ThrowIllegalArgumentWithFloat {
    public static void fail(String string, float f, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string).append(f).append(object).toString());
    }
}
