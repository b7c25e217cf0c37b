package com.pelrotia.ui.aa

import kotlin.math.max

/**
 * Pure-math helpers used by [ProjectionWallpaperSurface]. No Android framework types.
 */
object WallpaperScaling {

    /** Power-of-two sample size so decoded width/height stay >= the target (center-crop). */
    fun centerCropSampleSize(srcW: Int, srcH: Int, dstW: Int, dstH: Int): Int {
        if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0) return 1
        var s = 1
        // Example: 4000x3000 to 1000x700 gives 4, since s=8 would give a width of 500, below 1000.
        while (srcW / (s * 2) >= dstW && srcH / (s * 2) >= dstH) s *= 2
        return s
    }

    /** Center-crop the aspect of the source into the destination to avoid stretching. */
    fun centerCropSrc(srcW: Int, srcH: Int, dstW: Int, dstH: Int): CropRect {
        if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0) {
            // For invalid sizes the whole source is used, with negative sizes clamped to 0.
            return CropRect(0, 0, max(srcW, 0), max(srcH, 0))
        }
        val dstRatio = dstW.toFloat() / dstH
        val srcRatio = srcW.toFloat() / srcH
        // A source wider than the target loses width. Example: 2000x1000 into 1000x1000 gives newW
        // 1000 and x 500.
        return if (srcRatio > dstRatio) {
            // The coercion keeps at least 1 pixel and never exceeds the source size.
            val newW = (srcH * dstRatio).toInt().coerceIn(1, srcW)
            val x = (srcW - newW) / 2
            CropRect(left = x, top = 0, right = x + newW, bottom = srcH)
        } else {
            val newH = (srcW / dstRatio).toInt().coerceIn(1, srcH)
            val y = (srcH - newH) / 2
            CropRect(left = 0, top = y, right = srcW, bottom = y + newH)
        }
    }

    data class CropRect(val left: Int, val top: Int, val right: Int, val bottom: Int)
}
