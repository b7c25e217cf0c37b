/*
 * Casts any object to SegmentFinder; null passes, mismatches throw ClassCastException.
 */
package unnamed;

import android.text.SegmentFinder;

public abstract class SegmentFinderCaster {
    public static SegmentFinder cast(Object object) {
        return (SegmentFinder) object;
    }
}
