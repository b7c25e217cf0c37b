/*
 * Throws IllegalArgumentException of the string then three objects' text, e.g. ("n=", 1, "/", 2)
 * gives "n=1/2".
 */
package unnamed;

public final class ThrowIllegalArgumentThreeObjects {
    public static void fail(String string, Object object, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).append(second).append(third).toString());
    }
}
