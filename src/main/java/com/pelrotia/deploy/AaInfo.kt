package com.pelrotia.deploy

import android.content.Context
import com.pelrotia.config.CompatMatrix

/** The installed Android Auto and its level in the compat matrix. */
object AaInfo {
    const val PACKAGE = "com.google.android.projection.gearhead"

    /** Installed version name, or null when Android Auto is not installed. */
    fun androidAutoVersion(ctx: Context): String? = runCatching {
        ctx.packageManager.getPackageInfo(PACKAGE, 0).versionName
    }.getOrNull()

    /**
     * A null version goes to aaLevel unchanged.
     */
    fun androidAutoLevel(ctx: Context): CompatMatrix.Level = CompatMatrix.aaLevel(androidAutoVersion(ctx))
}
