/*
 * Unconditionally throws NoSuchElementException with no message.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ThrowNoSuchElement {
    public static void fail() {
        throw new NoSuchElementException();
    }
}
