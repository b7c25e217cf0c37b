/*
 * Uses the object's toString as the message; a null object throws NullPointerException instead.
 */
package unnamed;

public final class ThrowIllegalArgumentFromObject {
    public static void fail(Object object) {
        throw new IllegalArgumentException(object.toString());
    }
}
