/*
 * Wraps the given text and TextPaint in a new GraphemeClusterSegmentFinder, which locates grapheme
 * cluster segments in that text.
 */
package unnamed;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class GraphemeFinderFactory {
    public static GraphemeClusterSegmentFinder create(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }
}
