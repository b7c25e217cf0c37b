/*
 * Throws IllegalArgumentException reading "A to B unknown" from the two objects.
 */
package unnamed;

public final class ThrowUnknownConversion {
    public static void fail(Object from, Object to) {
        throw new IllegalArgumentException(from + " to " + to + " unknown");
    }
}
