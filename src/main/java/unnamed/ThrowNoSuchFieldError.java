/*
 * Throws NoSuchFieldError reading string, object, " found in ", then owner.
 */
package unnamed;

public final class ThrowNoSuchFieldError {
    public static void fail(String string, Object object, Object owner) {
        throw new NoSuchFieldError(new StringBuilder(string).append(object).append(" found in ").append(owner).toString());
    }
}
