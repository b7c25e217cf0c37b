package com.pelrotia.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.ParcelFileDescriptor
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.coreapi.KmLog
import com.topjohnwu.superuser.Shell

/**
 * Bound by the mirror engine (action com.pelrotia.service.ShellManagerService): runs the user's
 * shell commands around the virtual display through the root shell, and hands out the custom
 * projection wallpaper.
 */
class ShellManagerService : Service() {

    private val binder = object : IShellManager.Stub() {
        override fun createVirtualDisplayBefore() = runCommands(KmDisplayConfig.CreateVirtualDisplayBefore)

        override fun destroyVirtualDisplayAfter() = runCommands(KmDisplayConfig.DestroyVirtualDisplayAfter)

        override fun getProjectionWallpaper(): ParcelFileDescriptor? {
            // Null when no custom wallpaper file is active, and the engine then gets no
            // descriptor.
            val file = ProjectionWallpaperStore.resolveActiveFile(this@ShellManagerService, prefs()) ?: return null
            // Read-only, so the engine can read the file but not change it.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }

    private fun prefs() = KmDisplayConfig.prefs(this)

    /** Runs the configured lines in one root shell and waits for it; no lines, no shell. */
    private fun runCommands(commands: KmDisplayConfig.ArrayStringConfig) {
        val lines = commands.get(prefs())
        if (lines.isEmpty()) return
        // All lines go to a single shell call, so they share its state, such as the working
        // directory. exec blocks until that shell finishes.
        val result = Shell.cmd(*lines).exec()
        if (result.isSuccess) {
            KmLog.i(TAG, "${commands.key}: ${lines.size} command(s) done")
        } else {
            // result.err holds the shell's stderr lines, logged one per line.
            KmLog.w(TAG, "${commands.key} failed: ${result.err.joinToString("\n")}")
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    private companion object {
        const val TAG = "KM_ShellManagerService"
    }
}
