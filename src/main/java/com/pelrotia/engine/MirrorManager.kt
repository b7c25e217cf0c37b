/*
 * Drives a single AaVirtualDisplayAdapter from car-screen events. onSurfaceAvailable stores the
 * surface and size, then either resizes and re-targets the ready display or creates the adapter.
 * The adapter's callback builds the display from the stored values. Input and task calls only
 * reach the adapter once its display id is valid. stop delays teardown by the keep-alive time on
 * the main looper, and a new surface cancels that, so a quick reconnect reuses the same display.
 */
package com.pelrotia.engine

import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Display.INVALID_DISPLAY
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceControl
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.template.bases.TipUtil
import com.pelrotia.ui.aa.AaVirtualDisplayAdapter
import com.pelrotia.ui.aa.handleBack
import com.pelrotia.ui.aa.handleHome
import com.pelrotia.ui.aa.moveTaskToFront
import com.pelrotia.ui.aa.onConnected
import com.pelrotia.ui.aa.onDestroy
import com.pelrotia.ui.aa.onPressKey
import com.pelrotia.ui.aa.onReconnected
import com.pelrotia.ui.aa.onTouch
import com.pelrotia.ui.aa.removeTask
import com.pelrotia.ui.aa.setSurface
import com.pelrotia.ui.aa.toggleRecents

/** The in-process engine: one [AaVirtualDisplayAdapter] at a time. */
object MirrorManager : IMirrorManager {
    private const val TAG = "KM_MirrorManager"

    @Volatile private var adapter: AaVirtualDisplayAdapter? = null

    // The latest surface and size: the display is created with them once the shell service connects.
    @Volatile private var surface: Surface? = null
    /**
     * These are plain fields. The creation callback reads them through this, so it gets the latest
     * values and not those from the moment the adapter was built.
     */
    private var width = 0
    private var height = 0
    private var densityDpi = 0
    /**
     * Holds the power mode last requested for the phone screen, starting as on.
     */
    private var displayOn = true

    // A closed car screen keeps the display for KeepAliveSeconds before this runs.
    private val handler = Handler(Looper.getMainLooper())
    private val pendingTeardown = Runnable { teardown() }

    /** The adapter once its virtual display exists. */
    private val ready: AaVirtualDisplayAdapter?
        get() = adapter?.takeIf { it.mDisplayId != INVALID_DISPLAY }

    override fun onSurfaceAvailable(surface: Surface, width: Int, height: Int, densityDpi: Int) {
        // When mirroring is disabled in the config, surfaces are ignored and nothing is created.
        if (!KmDisplayConfig.EnableMirror.get(MirrorService.config)) return
        // Cancels any teardown an earlier stop scheduled, so the existing display survives.
        handler.removeCallbacks(pendingTeardown)
        this.surface = surface
        this.width = width
        this.height = height
        this.densityDpi = densityDpi
        ready?.let {
            it.onReconnected(width, height, densityDpi)
            it.setSurface(surface)
            return
        }
        // An adapter with no display yet is still connecting. Its callback will pick up the
        // surface and size stored above.
        if (adapter != null) return
        adapter = AaVirtualDisplayAdapter(MirrorService.systemContext, MirrorService.config) { _, created ->
            created.onConnected(this.width, this.height, this.densityDpi) { id ->
                log(TAG, "virtual display $id created (${this.width}x${this.height} dpi=${this.densityDpi})")
            }
            created.setSurface(this.surface)
        }
    }

    override fun onSurfaceDestroyed() {
        // The display stays alive; only its output surface is detached.
        surface = null
        ready?.setSurface(null)
    }

    override fun touch(event: MotionEvent) {
        ready?.onTouch(event)
    }

    override fun pressKey(keyCode: Int) {
        // Keys that arrive before the display exists are dropped.
        val a = ready ?: return
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> a.handleBack()
            KeyEvent.KEYCODE_HOME -> a.handleHome()
            KeyEvent.KEYCODE_APP_SWITCH -> a.toggleRecents()
            else -> a.onPressKey(keyCode)
        }
    }

    override fun toast(msg: String) = TipUtil.showToast(msg)

    /** Turns the phone's own screen off or back on; the car screen keeps running. */
    override fun toggleDisplayPower() {
        displayOn = !displayOn
        runCatching {
            val sc = SurfaceControl::class.java
            // Both methods are looked up by reflection and called as static methods. Any failure
            // is logged and nothing else happens.
            val token = sc.getMethod("getInternalDisplayToken").invoke(null)
            sc.getMethod("setDisplayPowerMode", IBinder::class.java, Int::class.javaPrimitiveType)
                .invoke(null, token, if (displayOn) POWER_MODE_NORMAL else POWER_MODE_OFF)
        }.onFailure { logw(TAG, "toggleDisplayPower failed", it) }
    }

    override fun moveTaskToFront(taskId: Int) {
        ready?.moveTaskToFront(taskId)
    }

    override fun removeTask(taskId: Int) {
        ready?.removeTask(taskId)
    }

    override fun stop() {
        val seconds = KmDisplayConfig.KeepAliveSeconds.get(MirrorService.config)
        // A keep-alive of zero or less, or no ready display, tears down at once. For example, 30
        // seconds posts the teardown 30000 ms later.
        if (seconds <= 0 || ready == null) return teardown()
        // Removing first means only one teardown is pending even if stop is called twice.
        handler.removeCallbacks(pendingTeardown)
        handler.postDelayed(pendingTeardown, seconds * 1000L)
    }

    /** Releases the display at once. */
    fun teardown() {
        handler.removeCallbacks(pendingTeardown)
        val a = adapter ?: return
        // Cleared first, so later calls find no adapter while this one is released.
        adapter = null
        // With a display, onDestroy releases it; without one, only the service binding is undone.
        if (a.mDisplayId != INVALID_DISPLAY) {
            a.onDestroy()
        } else {
            // Not connected yet: only the binding goes.
            runCatching { MirrorService.systemContext.unbindService(a.mServiceConnection) }
        }
    }

    private const val POWER_MODE_OFF = 0
    private const val POWER_MODE_NORMAL = 2
}
