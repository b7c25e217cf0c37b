/*
 * Stores one integer, the dismissed update version code, in private preferences, reading 0 until
 * one is set.
 */
package com.pelrotia.update

import android.content.Context
import android.content.SharedPreferences

object UpdatePrefs {
    private fun prefs(ctx: Context): SharedPreferences = ctx.getSharedPreferences("koala_update", Context.MODE_PRIVATE)

    fun dismissedVersion(ctx: Context): Int = prefs(ctx).getInt("dismissed_version", 0)

    /**
     * apply() writes to disk asynchronously, yet later reads see the new value at once.
     */
    fun setDismissed(
        ctx: Context,
        versionCode: Int,
    ) = prefs(ctx).edit().putInt("dismissed_version", versionCode).apply()
}
