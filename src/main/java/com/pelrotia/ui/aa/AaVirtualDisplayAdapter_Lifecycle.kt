/*
 * Extension functions that run the adapter's virtual display from creation to teardown.
 * onConnected creates the display while the binder calling identity is cleared, records its id and
 * density, applies window-manager policy, hosts an invisible focus view in a window context on the
 * display, registers the task stack listener, shows the wallpaper, launches an app and finally
 * reports the display id. onReconnected resizes that same display and reloads the app settings and
 * wallpaper, and setSurface swaps its output surface. onDestroy undoes the connect steps and
 * resets the id and density. The other functions use mVirtualDisplay and mDisplayId, so
 * onConnected must run first.
 */
package com.pelrotia.ui.aa

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Binder
import android.view.Display.INVALID_DISPLAY
import android.view.Gravity
import android.view.Surface
import android.view.WindowManager

import com.github.kyuubiran.ezxhelper.utils.getObjectAs
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.engine.MirrorService
import com.pelrotia.engine.log
import com.pelrotia.engine.logd
import com.pelrotia.engine.logw
import com.pelrotia.engine.util.Instances

/**
 * The custom wallpaper wins when it loads, and the phone's wallpaper is the fallback; the result
 * is null only when both are null.
 */
private fun AaVirtualDisplayAdapter.resolveWallpaper(
    width: Int,
    height: Int,
): Bitmap? = loadCustomWallpaper(width, height) ?: WallpaperBitmaps.phoneWallpaper(context)

private fun AaVirtualDisplayAdapter.applyProjectionWallpaper(
    width: Int,
    height: Int,
) {
    // Skip when the wallpaper is already shown at this size.
    if (mProjectionWallpaper.shownSize() == (width to height)) return
    // The bitmap goes in as a supplier rather than being resolved here, so no decode happens when
    // the early return above is taken.
    mProjectionWallpaper.apply(
        mDisplayId,
        width,
        height,
        bitmapSupplier = { resolveWallpaper(width, height) },
    )
}

/**
 * Each call has its own runCatching so that one failure does not skip the rest, and all of them
 * need mDisplayId to be set already.
 */
private fun AaVirtualDisplayAdapter.configureDisplayWindowManager() {
    // Best-effort window-manager policy for the new virtual display.
    val iWindowManager = Instances.iWindowManager
    runCatching {
        iWindowManager.setDisplayImePolicy(
            mDisplayId,
            KmDisplayConfig.DisplayImePolicy.get(config),
        )
    }.onFailure { logw(AaVirtualDisplayAdapter.TAG, "setDisplayImePolicy failed", it) }
    runCatching {
        iWindowManager.setShouldShowWithInsecureKeyguard(mDisplayId, false)
    }.onFailure { logw(AaVirtualDisplayAdapter.TAG, "setShouldShowWithInsecureKeyguard failed", it) }
    // The setter is absent on some builds. A NoSuchMethodError here is not treated as a
    // failure; the value is read back below instead.
    runCatching {
        iWindowManager.setShouldShowSystemDecors(mDisplayId, false)
    }.onFailure { e ->
        if (e is NoSuchMethodError) {
            log(
                AaVirtualDisplayAdapter.TAG,
                "setShouldShowSystemDecors setter absent on this build (removed in A16) → " +
                    "keeping virtual-display default (false)",
            )
        } else {
            logw(AaVirtualDisplayAdapter.TAG, "setShouldShowSystemDecors failed", e)
        }
    }
    // This read-back only logs a result and changes nothing, whether the setter above worked or
    // not.
    runCatching { iWindowManager.shouldShowSystemDecors(mDisplayId) }
        .onSuccess { decor ->
            if (decor) {
                logw(AaVirtualDisplayAdapter.TAG, "virtual display shouldShowSystemDecors=true (expected false) — unexpected system decorations may appear, investigate", null)
            } else {
                logd(AaVirtualDisplayAdapter.TAG, "virtual display shouldShowSystemDecors=false confirmed")
            }
        }
        .onFailure { logd(AaVirtualDisplayAdapter.TAG, "reading shouldShowSystemDecors failed (non-blocking): ${it.message}") }
}

/** Custom projection wallpaper from the shell manager, decoded at the given size, or null
 *  to fall back to the phone's wallpaper. */
private fun AaVirtualDisplayAdapter.loadCustomWallpaper(
    width: Int,
    height: Int,
): Bitmap? {
    // A missing shell manager, a null result or any exception from the call all give null, which
    // sends resolveWallpaper to the phone wallpaper.
    val pfd = runCatching { mShellManager?.getProjectionWallpaper() }.getOrNull() ?: return null
    return WallpaperBitmaps.decodeSampled(pfd, width, height)
}

internal fun AaVirtualDisplayAdapter.onConnected(
    width: Int,
    height: Int,
    densityDpi: Int,
    onVirtualDisplayCreated: (displayId: Int) -> Unit,
) {
    // The virtual display is created under this process's own identity, not the binder caller's;
    // the finally block restores the caller's identity on both success and failure.
    val ident = Binder.clearCallingIdentity()
    try {
        mVirtualDisplay =
            Instances.displayManager.createVirtualDisplay(
                "KmDisplay-${System.currentTimeMillis()}",
                width,
                height,
                densityDpi,
                /* surface= */ null,
                // Virtual display flag bits
                32015,
                mVdCallback,
                mMainHandler,
            )
    } catch (t: Throwable) {
        log(AaVirtualDisplayAdapter.TAG, "createVirtualDisplay failed (${width}x$height dpi=$densityDpi) — projection cannot start", t)
        // The error is rethrown, so none of the later setup runs and the caller sees the failure.
        throw t
    } finally {
        Binder.restoreCallingIdentity(ident)
    }

    // mDisplayId is assigned before configureDisplayWindowManager and applyProjectionWallpaper,
    // because both read it.
    mDisplayId = mVirtualDisplay.display.displayId
    mDensityDpi = densityDpi
    configureDisplayWindowManager()

    // Window context on the virtual display, used to host the focus helper view.
    mDisplayWindowContext =
        context
            .createDisplayContext(mVirtualDisplay.display)
            .createWindowContext(mVirtualDisplay.display, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null)

    // This throws if the window context returns no WindowManager.
    mDisplayWindowManager = mDisplayWindowContext.getSystemService(WindowManager::class.java)!!

    // Invisible focus helper view attached to the virtual display.
    runCatching {
        // A failure here is only logged, and setup goes on without the view.
        mDisplayWindowManager.addView(
            mForceView,
            WindowManager
                .LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    (
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    ),
                    PixelFormat.TRANSPARENT,
                ).apply {
                    gravity = Gravity.TOP or Gravity.START
                    // The orientation follows the aspect ratio: 1920x1080 gives landscape, while
                    // 1080x1920 or a square size gives portrait.
                    screenOrientation =
                        if (width > height) {
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }
                    // Zero alpha and a zero width and height keep the view invisible while it
                    // stays attached.
                    alpha = 0f
                    this.width = 0
                    this.height = 0
                },
        )
    }.onFailure { log(AaVirtualDisplayAdapter.TAG, "addView(mForceView focus helper) failed — projection continues without it", it) }

    Instances.iActivityTaskManager.registerTaskStackListener(
        mTaskStackListener,
    )

    applyProjectionWallpaper(width, height)

    // Launch startup/home app.
    if (mStartupApp != null) {
        launchStartupApp()
    } else {
        launchHomeApp()
    }

    // The callback runs last, so the caller gets the id only after the display is fully set up and
    // an app has been launched.
    onVirtualDisplayCreated(mDisplayId)
}

/**
 * Most cross-process steps are wrapped in runCatching so that a failure in one does not stop the
 * rest of the teardown.
 */
internal fun AaVirtualDisplayAdapter.onDestroy() {
    runCatching {
        Instances.iActivityTaskManager.unregisterTaskStackListener(
            mTaskStackListener,
        )
    }
    // For each root task on the display, the task is removed and its top package is force-stopped
    // for the task's userId, which is read reflectively. All of this is in one runCatching, so a
    // throw stops it for every remaining task.
    runCatching {
        Instances.iActivityTaskManager
            .getAllRootTaskInfosOnDisplay(mDisplayId)
            .forEach {
                Instances.iActivityTaskManager.removeTask(it.taskId)
                Instances.activityManagerHidden.forceStopPackageAsUser(
                    it.topActivity?.packageName,
                    it.getObjectAs("userId", Int::class.java),
                )
            }
    }
    runCatching {
        MirrorService.systemContext.unbindService(mServiceConnection)
    }
    // This releases the mirror surfaces created by addMirror, so no mirror outlives the display.
    mSurfaceControls.forEach { (_, surfaceControl) -> surfaceControl.release() }
    mSurfaceControls.clear()
    runCatching { mDisplayWindowManager.removeView(mForceView) }
    // Release the projection wallpaper.
    runCatching { mProjectionWallpaper.release() }

    // Remove the recents overlay if it is attached
    mRecentsBinding?.let { binding ->
        runCatching { mDisplayWindowManager.removeView(binding.root) }
    }
    mRecentsShowing = false

    mVirtualDisplay.release()
    // The id and density are reset to their unset values after the display is released.
    mDisplayId = INVALID_DISPLAY
    mDensityDpi = 0

    // Destroy remote virtual display after
    mShellManager?.destroyVirtualDisplayAfter()
}

internal fun AaVirtualDisplayAdapter.onReconnected(
    width: Int,
    height: Int,
    densityDpi: Int,
) {
    // resize keeps the same display and id, so the listener, focus view and window context made in
    // onConnected stay valid.
    mVirtualDisplay.resize(width, height, densityDpi)
    mDensityDpi = densityDpi
    mStartupApp = KmDisplayConfig.StartupApp.get(MirrorService.config)
    // The home app falls back to the startup app when none is configured.
    mHomeApp =
        KmDisplayConfig.HomeApp
            .get(MirrorService.config)
            ?: KmDisplayConfig.StartupApp.get(MirrorService.config)
    // The wallpaper is redrawn only if the new size differs from the one already shown.
    applyProjectionWallpaper(width, height)
}

internal fun AaVirtualDisplayAdapter.setSurface(surface: Surface?) {
    mVirtualDisplay.surface = surface
    // mVdEverHadSurface only ever becomes true here, and passing a null surface never clears it.
    if (surface != null) mVdEverHadSurface = true
}
