package com.pelrotia.engine

import android.view.MotionEvent
import android.view.Surface

/** The mirror engine as the car screen drives it. */
interface IMirrorManager {
    /** Creates the virtual display on [surface] at this size and density, or resizes the existing one. */
    fun onSurfaceAvailable(surface: Surface, width: Int, height: Int, densityDpi: Int)

    /**
     * The display is kept. A later onSurfaceAvailable reattaches a surface.
     */
    fun onSurfaceDestroyed()

    fun touch(event: MotionEvent)

    /** BACK, HOME and APP_SWITCH act on the mirror; any other key code is injected into the display. */
    fun pressKey(keyCode: Int)

    fun toast(msg: String)

    fun toggleDisplayPower()

    /**
     * Acts on a task shown in the mirror display.
     */
    fun moveTaskToFront(taskId: Int)

    fun removeTask(taskId: Int)

    /** Tears the display down, after the configured keep-alive time. */
    fun stop()
}
