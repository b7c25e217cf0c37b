/*
 * Draws a white outline, 4dp thick, shaped as a rounded rectangle whose corner radius is 30% of
 * the view's shorter side.
 */
package com.pelrotia.ui.window

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The window controller's countdown badge: a squircle outline. */
class CountdownSquircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f * resources.displayMetrics.density
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the path, so the rectangle is inset by half its width to keep
        // the outer half from being clipped. At density 2 the stroke is 8px and the inset 4px.
        val inset = paint.strokeWidth / 2
        // Example: a 100×200 view gets a corner radius of 30.
        val r = minOf(width, height) * 0.3f
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, r, r, paint)
    }
}
