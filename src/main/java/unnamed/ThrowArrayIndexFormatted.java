/*
 * Always throws ArrayIndexOutOfBoundsException whose message is String.format of the pattern and
 * arguments.
 */
package unnamed;

public final class ThrowArrayIndexFormatted {
    public static void fail(String string, Object[] objectArray) {
        throw new ArrayIndexOutOfBoundsException(String.format(string, objectArray));
    }
}
