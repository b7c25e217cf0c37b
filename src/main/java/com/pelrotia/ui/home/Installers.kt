/*
 * Detects whether the Play Store package is installed and opens a package's store page inside it.
 * Both calls wrap their failures in runCatching, so a missing store gives false, or no activity
 * opening at all.
 */
package com.pelrotia.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The Play Store assist offered beside the bundled installs. */
object Installers {
    private const val PLAY = "com.android.vending"

    fun hasPlay(ctx: Context): Boolean =
        runCatching { ctx.packageManager.getPackageInfo(PLAY, 0) }.isSuccess

    fun openPlay(ctx: Context, pkg: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
            .setPackage(PLAY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { ctx.startActivity(intent) }
    }
}
