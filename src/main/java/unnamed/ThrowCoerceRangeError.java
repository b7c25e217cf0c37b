/*
 * Throws IllegalArgumentException for an empty range; note maximum comes first, so fail(2, 5)
 * reports "maximum 2 is less than minimum 5".
 */
package unnamed;

public final class ThrowCoerceRangeError {
    public static void fail(int maximum, int minimum) {
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }
}
