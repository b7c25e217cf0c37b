/*
 * Attaches mirrors of the virtual display under surfaces supplied by callers, and removes them
 * again. Each mirror is stored in mSurfaceControls under the caller's surface, so removeMirror and
 * onDestroy can find and release it later. A mirror is recorded only after it has been made valid,
 * shown and reparented, and it is released on every failure path.
 */
package com.pelrotia.ui.aa

import android.view.SurfaceControl

import com.github.kyuubiran.ezxhelper.utils.argTypes
import com.github.kyuubiran.ezxhelper.utils.args
import com.github.kyuubiran.ezxhelper.utils.invokeMethod
import com.github.kyuubiran.ezxhelper.utils.newInstance
import com.pelrotia.template.bases.TipUtil
import com.pelrotia.engine.log
import com.pelrotia.engine.util.Instances

internal fun AaVirtualDisplayAdapter.addMirror(surfaceControl: SurfaceControl) {
    // An empty SurfaceControl is built with the no-argument constructor, reached reflectively, so
    // that mirrorDisplay can fill it in.
    val mirrorSurfaceControl = SurfaceControl::class.java.newInstance(args(), argTypes()) as SurfaceControl
    val mirrored =
        try {
            Instances.iWindowManager.mirrorDisplay(mDisplayId, mirrorSurfaceControl)
        } catch (e: Throwable) {
            TipUtil.showToast("addMirror error: ${e.message}")
            log(AaVirtualDisplayAdapter.TAG, "addMirror error:", e)
            mirrorSurfaceControl.release()
            return
        }
    // If the mirror was not created or is invalid, it is released and never recorded.
    if (!mirrored) {
        mirrorSurfaceControl.release()
        return
    }
    if (!mirrorSurfaceControl.isValid) {
        mirrorSurfaceControl.release()
        TipUtil.showToast("addMirror not Valid")
        return
    }
    // The mirror is shown and reparented under the caller's surface in one applied transaction; if
    // this fails, the mirror is released and not recorded.
    runCatching {
        // show is called reflectively on the shared transaction.
        @Suppress("BlockingMethodInNonBlockingContext")
        mTransaction
            .invokeMethod(
                "show",
                args(mirrorSurfaceControl),
                argTypes(SurfaceControl::class.java),
            )
        mTransaction
            .reparent(mirrorSurfaceControl, surfaceControl)
            .apply()
    }.onFailure {
        log(AaVirtualDisplayAdapter.TAG, "addMirror show error:", it)
        mirrorSurfaceControl.release()
        return
    }
    // put returns any mirror already stored for this surface, and releasing it lets a repeat call
    // replace the old mirror without leaking it.
    mSurfaceControls.put(surfaceControl, mirrorSurfaceControl)?.release()
}

internal fun AaVirtualDisplayAdapter.removeMirror(surfaceControl: SurfaceControl) {
    // If the surface was never mirrored, nothing happens.
    val mirrorSurfaceControl = mSurfaceControls.remove(surfaceControl) ?: return
    // The mirror is first removed in an applied transaction and only then released.
    mTransaction.invokeMethod("remove", args(mirrorSurfaceControl), argTypes(SurfaceControl::class.java))
    mTransaction.apply()
    mirrorSurfaceControl.release()
}
