/*
 * Throws Fragment.InstantiationException with "Unable to instantiate fragment " plus both objects
 * concatenated, keeping the exception as its cause.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class ThrowFragmentInstantiation {
    public static void fail(Object object, Object other, Exception e) {
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + object + other, e);
    }
}
