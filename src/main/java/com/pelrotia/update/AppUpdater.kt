package com.pelrotia.update

import android.content.Context
import com.pelrotia.R
import com.pelrotia.config.AppRelease
import com.pelrotia.coreapi.KmLog
import com.pelrotia.deploy.ApkInstaller
import java.io.File

/**
 * Downloads a new APK, verifies its SHA-256 against the one pinned in the release
 * (fail-closed), and hands it to the system installer.
 */
object AppUpdater {
    private const val TAG = "KM_Update"

    sealed interface Result {
        data object Ok : Result

        data class Err(
            val msgRes: Int,
        ) : Result
    }

    /**
     * Unknown or zero total reports null (indeterminate); coercion keeps overshooting byte counts
     * at 1.
     */
    private fun reportProgress(
        onProgress: (Float?) -> Unit,
        done: Long,
        total: Long,
    ) = onProgress(if (total > 0L) (done.toFloat() / total).coerceIn(0f, 1f) else null)

    /**
     * @param onStage StringRes of the current stage. @param onProgress 0..1, or null when indeterminate.
     * Blocks while downloading, so it must be called off the main thread.
     */
    fun run(
        ctx: Context,
        release: AppRelease,
        onStage: (Int) -> Unit,
        onProgress: (Float?) -> Unit,
    ): Result {
        val dir = File(ctx.cacheDir, "koala/update").apply { mkdirs() }
        val apk = File(dir, "km-${release.latestVersionCode}.apk")
        // Removes any leftover partial or stale file for this version before downloading.
        apk.delete()

        onStage(R.string.update_downloading)
        onProgress(null)
        try {
            ApkInstaller.downloadTo(release.url, apk) { done, total -> reportProgress(onProgress, done, total) }
        } catch (e: Exception) {
            KmLog.e(TAG, "download failed", e)
            return Result.Err(R.string.update_download_failed)
        }

        // Fail-closed: the release MUST pin an sha256 and the download must match it.
        val expected = release.sha256
        // A missing or blank pinned hash refuses the install rather than skipping verification.
        if (expected.isNullOrBlank()) {
            KmLog.w(TAG, "app release has no sha256 — refusing to install (fail-closed)")
            apk.delete()
            return Result.Err(R.string.update_integrity_failed)
        }
        onStage(R.string.update_verifying)
        onProgress(null)
        val actual = ApkInstaller.sha256Of(apk)
        // Case-insensitive so an uppercase or lowercase hex digest in the release both match.
        if (!actual.equals(release.sha256, ignoreCase = true)) {
            KmLog.w(TAG, "integrity mismatch: want ${release.sha256} got $actual")
            // A mismatched file is deleted so it can never be installed later from cache.
            apk.delete()
            return Result.Err(R.string.update_integrity_failed)
        }

        onStage(R.string.update_installing)
        // Null means the handoff succeeded; otherwise it is a string resource id for the error.
        val err = ApkInstaller.installApk(ctx, apk)
        apk.delete() // staged APK no longer needed once the installer took it
        return if (err == null) Result.Ok else Result.Err(err)
    }
}
