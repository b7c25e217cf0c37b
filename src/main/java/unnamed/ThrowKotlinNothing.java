/*
 * Unconditionally throws Kotlin's KotlinNothingValueException, with no message.
 */
package unnamed;

import kotlin.KotlinNothingValueException;

public final class ThrowKotlinNothing {
    public static void fail() {
        throw new KotlinNothingValueException();
    }
}
