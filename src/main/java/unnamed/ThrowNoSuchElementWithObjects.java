/*
 * Throws NoSuchElementException with the string followed by both objects; ("no ", "key ", 3) gives
 * "no key 3".
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ThrowNoSuchElementWithObjects {
    public static void fail(String string, Object object, Object other) {
        throw new NoSuchElementException(new StringBuilder(string).append(object).append(other).toString());
    }
}
