/*
 * Unconditionally throws a ConcurrentModificationException carrying no message.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class ThrowConcurrentModification {
    public static void fail() {
        throw new ConcurrentModificationException();
    }
}
