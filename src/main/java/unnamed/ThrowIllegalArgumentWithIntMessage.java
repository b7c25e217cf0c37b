/*
 * Throws IllegalArgumentException; ("size ", 4) produces the message "size 4".
 */
package unnamed;

public final class ThrowIllegalArgumentWithIntMessage {
    public static void fail(String string, int i) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).toString());
    }
}
