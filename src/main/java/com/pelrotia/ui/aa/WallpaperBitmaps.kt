package com.pelrotia.ui.aa

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor

/** Wallpaper bitmap sources for [ProjectionWallpaperSurface] fills. */
object WallpaperBitmaps {

    /** Reads the phone's current wallpaper, or null when it is unavailable. */
    fun phoneWallpaper(context: Context): Bitmap? = runCatching {
        val wm = context.getSystemService(WallpaperManager::class.java) ?: return@runCatching null
        // fastDrawable is used when drawable is null. Any exception yields null.
        val drawable = wm.drawable ?: wm.fastDrawable
        drawableToBitmap(drawable)
    }.getOrNull()

    /** Returns the drawable's bitmap, or renders it at its intrinsic size; null when it has none. */
    private fun drawableToBitmap(d: Drawable?): Bitmap? {
        if (d == null) return null
        (d as? BitmapDrawable)?.bitmap?.let { return it }
        // Drawables without an intrinsic size, such as plain colors, give null rather than a
        // zero-sized bitmap.
        val w = d.intrinsicWidth.takeIf { it > 0 } ?: return null
        val h = d.intrinsicHeight.takeIf { it > 0 } ?: return null
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(b)
        d.setBounds(0, 0, w, h)
        d.draw(canvas)
        return b
    }

    /** Decode from an fd, sampled down toward the target size. */
    fun decodeSampled(pfd: ParcelFileDescriptor, reqW: Int, reqH: Int): Bitmap? = runCatching {
        // The whole stream is read into memory so it can be decoded twice. use() closes the
        // descriptor.
        val data = ParcelFileDescriptor.AutoCloseInputStream(pfd).use { it.readBytes() }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This bounds-only pass fills outWidth/outHeight without allocating pixels. If it fails,
        // the non-positive sizes give a sample size of 1.
        BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
        val opts = BitmapFactory.Options().apply {
            inSampleSize = WallpaperScaling.centerCropSampleSize(
                bounds.outWidth, bounds.outHeight, reqW, reqH
            )
        }
        // Null when decoding fails.
        BitmapFactory.decodeByteArray(data, 0, data.size, opts)
    }.getOrNull()
}
