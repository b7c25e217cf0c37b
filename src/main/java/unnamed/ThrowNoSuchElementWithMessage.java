/*
 * Throws NoSuchElementException carrying the given string as its message.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ThrowNoSuchElementWithMessage {
    public static void fail(String string) {
        throw new NoSuchElementException(string);
    }
}
