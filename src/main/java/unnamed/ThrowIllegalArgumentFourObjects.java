/*
 * Throws IllegalArgumentException with the string followed by four objects, no separators; ("a",
 * 1, 2, 3, 4) gives "a1234".
 */
package unnamed;

public final class ThrowIllegalArgumentFourObjects {
    public static void fail(String string, Object object, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).append(second).append(third).append(fourth).toString());
    }
}
