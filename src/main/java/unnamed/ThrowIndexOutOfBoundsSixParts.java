package unnamed;

/**
 * Throws IndexOutOfBoundsException whose message joins the string, then int, object, int, object,
 * int alternately, with no separators added.
 */
public final class ThrowIndexOutOfBoundsSixParts {
    public static void fail(String string, int i, Object object, int second, Object other, int third) {
        throw new IndexOutOfBoundsException(new StringBuilder(string).append(i).append(object).append(second).append(other).append(third).toString());
    }
}
