/*
 * Draws a filled inner circle and a ring circle centered in the canvas. An animator moves both
 * radii between a resting size and an expanded size as the focused or pressed state comes and
 * goes. Bounds changes and refresh recompute the radii, update any outline captured by getOutline,
 * and invalidate. The animator and both paints must be set before bounds, state or alpha changes
 * arrive.
 */
package com.google.android.apps.auto.sdk.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable used as the FAB background. It draws two concentric circles whose radii grow while the
 * drawable is focused or pressed.
 *
 */
public class FabDrawable extends Drawable {

    public Paint ringPaint;
    public Paint fillPaint;
    public int inset;
    public int expandDistance;
    public ValueAnimator animator;

    public boolean reversing;
    public int innerRadius;
    public int outerRadius;
    public Outline outline;

    public static void refresh(FabDrawable drawable) {
        drawable.updateRadii();
    }

    public final void updateRadii() {
        // This is the resting radius. For example, 100x80 bounds with inset 6 give 80/2 - 6 = 34.
        int defaultRadius = Math.min(getBounds().width(), getBounds().height()) / 2 - inset;
        float f = animator.getAnimatedFraction();
        // With fraction 1, inset 6 and expandDistance 12, the inner radius grows to 40 and the
        // outer to 46. At fraction 0 both radii are 34.
        innerRadius = (int)(defaultRadius + f * inset);
        outerRadius = (int)(defaultRadius + f * expandDistance);
        updateOutline();
        invalidateSelf();
    }

    public final void updateOutline() {
        int cx = getBounds().width() / 2;
        int cy = getBounds().height() / 2;
        if (outline != null) {
            // The outline tracks only the inner circle, and a corner radius of half the square's
            // side makes the rounded rect a circle.
            outline.setRoundRect(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius,
                    innerRadius);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        updateRadii();
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        boolean focused = false;
        boolean pressed = false;
        for (int i : stateSet) {
            if (i == android.R.attr.state_focused) {
                focused = true;
            }
            if (i == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        // reversing records which direction last ran, so a repeated state update with the same
        // focus does not restart or re-reverse the animation.
        if ((focused || pressed) && reversing) {
            animator.start();
            reversing = false;
        } else if (!(focused || pressed) && !reversing) {
            animator.reverse();
            reversing = true;
        }
        // Focus alone also counts as a change, even when the superclass reported none.
        return changed || focused;
    }

    @Override
    public void getOutline(Outline outline) {
        this.outline = outline;
        updateOutline();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circles are centered on the canvas size, while updateOutline centers on the bounds.
        int cx = canvas.getWidth() / 2;
        int cy = canvas.getHeight() / 2;
        canvas.drawCircle(cx, cy, innerRadius, fillPaint);
        canvas.drawCircle(cx, cy, outerRadius, ringPaint);
    }

    @Override
    public int getOpacity() {
        // The pixels outside the circles are not painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        ringPaint.setColorFilter(cf);
        fillPaint.setColorFilter(cf);
    }
}
