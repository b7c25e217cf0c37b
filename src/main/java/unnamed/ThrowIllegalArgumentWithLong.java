/*
 * Throws IllegalArgumentException whose message is the string with the long appended.
 */
package unnamed;

public final class ThrowIllegalArgumentWithLong {
    public static void fail(String string, long j) {
        throw new IllegalArgumentException(new StringBuilder(string).append(j).toString());
    }
}
