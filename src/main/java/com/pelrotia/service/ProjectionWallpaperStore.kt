package com.pelrotia.service

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.net.Uri

import com.pelrotia.coreapi.KmDisplayConfig

import java.io.File

/**
 * Copies a user-picked image into app-private storage and returns the file
 * name (relative to the "projection_wallpaper" dir), or null if invalid.
 * Validation: size <= 32 MiB and decodable bounds (> 0).
 */
object ProjectionWallpaperStore {

    private const val MAX_BYTES = 32L * 1024 * 1024
    private const val CUSTOM_DIR = "projection_wallpaper"
    private const val CUSTOM_FILE = "custom.img"

    fun importCustom(context: Context, uri: Uri): String? {
        val dir = File(context.filesDir, CUSTOM_DIR).apply { mkdirs() }
        val dest = File(dir, CUSTOM_FILE)
        // Written beside the active image, which a failed import leaves in place.
        val tmp = File(dir, "$CUSTOM_FILE.tmp")
        // The whole stream is copied before the size check, so an oversized image is written in
        // full and then deleted.
        val ok = runCatching {
            // A null stream throws here and is caught, so the import returns null.
            context.contentResolver.openInputStream(uri)!!.use { input ->
                tmp.outputStream().use { output -> input.copyTo(output) }
            }
            // 32 MiB is 33,554,432 bytes; one byte more is rejected.
            if (tmp.length() > MAX_BYTES) return@runCatching false
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Reads only the header; a file that is not an image leaves the width and height
            // non-positive.
            BitmapFactory.decodeFile(tmp.absolutePath, opts)
            opts.outWidth > 0 && opts.outHeight > 0
        }.getOrDefault(false)
        if (!ok || !tmp.renameTo(dest)) {
            tmp.delete()
            return null
        }
        return CUSTOM_FILE
    }

    /** The active file when mode==custom and the file exists; otherwise null. */
    fun resolveActiveFile(context: Context, prefs: SharedPreferences): File? {
        if (KmDisplayConfig.ProjectionWallpaperMode.get(prefs) != "custom") return null
        val name = KmDisplayConfig.ProjectionWallpaperFile.get(prefs) ?: return null
        // The name comes from prefs, so it may differ from the name importCustom returns.
        val f = File(File(context.filesDir, CUSTOM_DIR), name)
        return if (f.exists()) f else null
    }
}
