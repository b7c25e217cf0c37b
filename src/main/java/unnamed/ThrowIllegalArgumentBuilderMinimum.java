/*
 * Completes a message the caller began in the builder with " is less than minimum X." and throws
 * it as IllegalArgumentException; the passed builder is mutated.
 */
package unnamed;

public final class ThrowIllegalArgumentBuilderMinimum {
    public static void fail(StringBuilder stringBuilder, Object minimum) {
        stringBuilder.append(" is less than minimum ");
        stringBuilder.append(minimum);
        stringBuilder.append('.');
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
