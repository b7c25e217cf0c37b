/*
 * Measures children as a FrameLayout would, then re-measures each visible MATCH_PARENT child that
 * is wider than maxWidth. Such a child gets exactly maxWidth minus its horizontal margins and
 * keeps its measured height.
 */
package com.google.android.apps.auto.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout that allows a maximum width constraint on its contents.
 */
public class MaxWidthLayout extends FrameLayout {
    public int maxWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A maxWidth of zero means no limit, so the normal measurement stands.
        if (maxWidth == 0) {
            return;
        }
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lparams = (LayoutParams) child.getLayoutParams();
            if (lparams.width != FrameLayout.LayoutParams.MATCH_PARENT) {
                continue;
            }
            if (child.getMeasuredWidth() > maxWidth) {
                // For example, maxWidth 600 with margins 16 and 24 gives an inner width of 560.
                // The layout's own measured size is not reduced.
                int innerWidth = maxWidth - lparams.leftMargin - lparams.rightMargin;
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    protected MaxWidthLayout() {
        super(null);
    }
}
