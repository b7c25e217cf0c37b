/*
 * Throws NumberFormatException whose message is the string followed by the object.
 */
package unnamed;

public final class ThrowNumberFormat {
    public static void fail(String string, Object object) {
        throw new NumberFormatException(new StringBuilder(string).append(object).toString());
    }
}
