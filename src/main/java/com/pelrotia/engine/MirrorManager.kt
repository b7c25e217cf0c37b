package com.pelrotia.engine

import android.view.MotionEvent
import android.view.Surface

/** The in-process engine. */
object MirrorManager : IMirrorManager {
    private const val TAG = "KM_MirrorManager"

    override fun onSurfaceAvailable(surface: Surface, width: Int, height: Int, densityDpi: Int) =
        log(TAG, "surface available ${width}x$height dpi=$densityDpi")

    override fun onSurfaceDestroyed() = log(TAG, "surface destroyed")

    override fun touch(event: MotionEvent) {}

    override fun pressKey(action: Int) = log(TAG, "key $action")

    override fun toast(msg: String) = log(TAG, msg)

    override fun toggleDisplayPower() {}

    override fun moveTaskToFront(taskId: Int) {}

    override fun removeTask(taskId: Int) {}

    override fun stop() {}
}
