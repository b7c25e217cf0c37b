/*
 * Throws RuntimeException whose message is the string followed by the object.
 */
package unnamed;

public final class ThrowRuntimeWithObject {
    public static void fail(String string, Object object) {
        throw new RuntimeException(new StringBuilder(string).append(object).toString());
    }
}
