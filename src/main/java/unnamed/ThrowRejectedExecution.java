/*
 * Throws RejectedExecutionException with both objects concatenated; nulls print as "null".
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class ThrowRejectedExecution {
    public static void fail(Object object, Object other) {
        throw new RejectedExecutionException("" + object + other);
    }
}
