/*
 * Throws IllegalArgumentException whose message is String.format applied to pattern and arguments.
 */
package unnamed;

public final class ThrowIllegalArgumentFormatted {
    public static void fail(String string, Object[] objectArray) {
        throw new IllegalArgumentException(String.format(string, objectArray));
    }
}
