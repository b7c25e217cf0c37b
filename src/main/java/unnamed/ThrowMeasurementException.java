/*
 * Throws a new zzlk built from the string, routed through sneakyThrow so fail needs no throws
 * clause for it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlk;

public final class ThrowMeasurementException {
    public static void fail(String string) {
        try {
            throw new zzlk(string);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only marks this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the zzlk instance itself propagates.
        throw (T) thrown;
    }
}
