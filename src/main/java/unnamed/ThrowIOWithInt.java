/*
 * Throws an IOException whose message is the string plus the int, though fail declares no checked
 * exceptions.
 */
package unnamed;

import java.io.IOException;

public final class ThrowIOWithInt {
    public static void fail(String string, int i) {
        try {
            throw new IOException(new StringBuilder(string).append(i).toString());
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call and the cast is erased, so the IOException itself
        // propagates.
        throw (T) thrown;
    }
}
