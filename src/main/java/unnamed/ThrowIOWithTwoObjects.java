/*
 * Throws an IOException of both objects concatenated, nulls printing as "null", while fail
 * declares no checked exceptions.
 */
package unnamed;

import java.io.IOException;

public final class ThrowIOWithTwoObjects {
    public static void fail(Object object, Object other) {
        try {
            throw new IOException("" + object + other);
        } catch (Throwable thrown) {
            // The call never returns normally; throw keeps the compiler satisfied that the path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the caught IOException leaves unchanged.
        throw (T) thrown;
    }
}
