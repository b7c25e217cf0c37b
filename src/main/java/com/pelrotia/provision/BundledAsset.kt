/*
 * Copies a named asset into a cache subdirectory and returns the copied file.
 */
package com.pelrotia.provision

import android.content.Context

import java.io.File

/** Stages bundled assets into app cache. */
object BundledAsset {
    fun stage(ctx: Context, assetName: String): File {
        val dir = File(ctx.cacheDir, "koala/provision").apply { mkdirs() }
        val out = File(dir, assetName)
        // An existing copy with the same name is overwritten, and a missing asset throws instead
        // of returning.
        ctx.assets.open(assetName).use { input ->
            out.outputStream().use { output -> input.copyTo(output) }
        }
        return out
    }
}
