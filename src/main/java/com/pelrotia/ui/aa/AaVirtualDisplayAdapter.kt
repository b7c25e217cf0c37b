/*
 * Sets up the state behind a virtual-display projection. It binds to the shell manager service
 * through MirrorService's system context. On the first connection only, it calls
 * createVirtualDisplayBefore and then runs onReady on the main thread, handing over this instance.
 * Its fields hold the display id and density, window handles, surface controls and the recents
 * overlay, and extension functions in this package, such as the input helpers, share them. A task
 * stack listener keeps the home and startup task ids current, and a display callback reports a
 * permanent stop to MirrorService as a disconnect.
 */
package com.pelrotia.ui.aa

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.hardware.display.VirtualDisplay
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Display.INVALID_DISPLAY
import android.view.SurfaceControl
import android.view.View
import android.view.WindowManager
import android.window.TaskSnapshot

import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.databinding.RecentsOverlayBinding
import com.pelrotia.engine.MirrorService
import com.pelrotia.engine.log
import com.pelrotia.engine.logw
import com.pelrotia.service.IShellManager
import com.pelrotia.service.ShellManagerService
import com.pelrotia.template.bases.runMain
import com.pelrotia.ui.aa.fragment.RecentAppAdapter

/**
 * onReady gets this same instance as both of its arguments and runs once, after the first service
 * connection.
 */
class AaVirtualDisplayAdapter(
    internal val context: Context,
    internal val config: SharedPreferences?,
    private val onReady: suspend (facade: AaVirtualDisplayAdapter, adapter: AaVirtualDisplayAdapter) -> Unit
) {

    lateinit var mVirtualDisplay: VirtualDisplay

    internal var mStartupApp: String? = KmDisplayConfig.StartupApp.get(MirrorService.config)
    /**
     * Falls back to the startup app when no home app is configured. With only StartupApp set, both
     * fields name the same package, and onTaskCreated then records that package's task as the home
     * task.
     */
    internal var mHomeApp: String? = KmDisplayConfig.HomeApp.get(MirrorService.config) ?: KmDisplayConfig.StartupApp.get(MirrorService.config)

    /**
     * Set and cleared by the service connection callbacks. It is null before the first connection
     * and after a disconnect.
     */
    @Volatile
    internal var mShellManager: IShellManager? = null
    /**
     * Becomes true on the first connection only, so a reconnect refreshes mShellManager without
     * repeating setup. The watchdog thread reads it once its timeout has passed.
     */
    private var mDoInit = false

    internal val mTaskStackListener = TaskStackListener()

    /**
     * Null until the listener sees a task created for the package, and reset to null when that
     * task is removed.
     */
    internal var mHomeAppTaskId: Int? = null
    internal var mStartupAppTaskId: Int? = null

    var mDensityDpi: Int = 0
    /**
     * Starts as INVALID_DISPLAY. injectInputEvent stamps every event with this id, so events sent
     * before it is assigned carry the invalid id.
     */
    var mDisplayId: Int = INVALID_DISPLAY

    internal lateinit var mDisplayWindowContext: Context
    internal lateinit var mDisplayWindowManager: WindowManager

    internal val mTransaction = SurfaceControl.Transaction()

    internal var mSurfaceControls: MutableMap<SurfaceControl, SurfaceControl> = mutableMapOf()
    internal val mForceView = View(context)
    internal val mProjectionWallpaper = ProjectionWallpaperSurface(TAG)
    @Volatile internal var mRecentsShowing = false
    internal var mRecentsBinding: RecentsOverlayBinding? = null

    /**
     * Built on first use. Its callbacks hide the overlay, bring a task to the front, or remove a
     * task by id.
     */
    internal val mRecentsAdapter: RecentAppAdapter by lazy {
        RecentAppAdapter(
            onAction = { hideRecents() },
            onSwitch = { taskId -> moveTaskToFront(taskId) },
            onClose = { taskId -> removeTask(taskId) },
        )
    }

    internal val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Until this is set, onPaused returns without logging.
     */
    @Volatile internal var mVdEverHadSurface = false

    internal val mVdCallback = object : VirtualDisplay.Callback() {
        override fun onPaused() {
            if (!mVdEverHadSurface) return
            log(TAG, "VD onPaused — output surface stopped rendering (observation only)")
        }
        override fun onResumed() {
            log(TAG, "VD onResumed — output surface rendering again")
        }
        // Only a permanent stop triggers teardown. Pause and resume just log.
        override fun onStopped() {
            log(TAG, "VD onStopped — output surface stopped permanently; teardown")
            // Hands teardown to MirrorService with the reason "vd-stopped".
            MirrorService.instance.onDisconnectDetected("vd-stopped")
        }
    }

    internal var mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // Assigned before the mDoInit check, so every connection, including a reconnect,
            // refreshes the binder.
            mShellManager = IShellManager.Stub.asInterface(iBinder)

            if (mDoInit) return
            mDoInit = true
            // Called before onReady is launched.
            mShellManager?.createVirtualDisplayBefore()

            runMain { onReady(this@AaVirtualDisplayAdapter, this@AaVirtualDisplayAdapter) }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mShellManager = null
        }
    }

    init {
        // Binds by action name with the package set explicitly. A false result is only logged:
        // mDoInit stays false, so onReady never runs.
        MirrorService.systemContext.bindService(
            Intent(ShellManagerService::class.java.name).apply { setPackage("com.pelrotia") },
            mServiceConnection,
            Context.BIND_AUTO_CREATE
        ).let { ok ->
            if (!ok) logw(TAG, "bindService(ShellManagerService) returned false — cannot bind, virtual display will NOT be created")
        }

        // Watchdog: warns if the shell service never connects
        Thread {
            // An interrupt ends the wait early, and the check below runs anyway.
            try { Thread.sleep(BIND_TIMEOUT_MS) } catch (_: InterruptedException) {}
            // Only warns. Binding is not retried or cancelled.
            if (!mDoInit) logw(TAG, "ShellManagerService not connected after ${BIND_TIMEOUT_MS}ms → onReady never fired, virtual display not created")
        }.apply { isDaemon = true; name = "KmDisplay-bind-watchdog" }.start()
    }

    /**
     * Only onTaskCreated and onTaskRemoved act. Every other callback has an empty body.
     */
    inner class TaskStackListener : android.app.TaskStackListener() {
        override fun onActivityDismissingDockedTask() {}

        fun onActivityDismissingSplitTask(name: String?) {}

        override fun onActivityForcedResizable(packageName: String?, taskId: Int, reason: Int) {}

        override fun onActivityLaunchOnSecondaryDisplayFailed(taskInfo: ActivityManager.RunningTaskInfo?, requestedDisplayId: Int) {}

        override fun onActivityLaunchOnSecondaryDisplayRerouted(taskInfo: ActivityManager.RunningTaskInfo?, requestedDisplayId: Int) {}

        override fun onActivityPinned(packageName: String?, userId: Int, taskId: Int, stackId: Int) {}

        override fun onActivityRequestedOrientationChanged(taskId: Int, requestedOrientation: Int) {}

        override fun onActivityRestartAttempt(
            task: ActivityManager.RunningTaskInfo?,
            homeTaskVisible: Boolean,
            clearedTask: Boolean,
            wasVisible: Boolean
        ) {}

        override fun onActivityRotation(displayId: Int) {}

        override fun onActivityUnpinned() {}

        override fun onBackPressedOnTaskRoot(taskInfo: ActivityManager.RunningTaskInfo?) {}

        override fun onLockTaskModeChanged(mode: Int) {}

        fun onOccludeChangeNotice(componentName: ComponentName?, occluded: Boolean) {}

        override fun onRecentTaskListFrozenChanged(frozen: Boolean) {}

        override fun onRecentTaskListUpdated() {}

        override fun onTaskCreated(taskId: Int, componentName: ComponentName?) {
            // Events with a null component are ignored. For example, with home "a" and startup
            // "b", a new task 12 for "a" sets mHomeAppTaskId to 12.
            val packageName = componentName?.packageName ?: return
            if (packageName == mHomeApp) mHomeAppTaskId = taskId
            else if (packageName == mStartupApp) mStartupAppTaskId = taskId
        }

        override fun onTaskDescriptionChanged(taskInfo: ActivityManager.RunningTaskInfo) {}

        override fun onTaskDisplayChanged(taskId: Int, newDisplayId: Int) {}

        override fun onTaskFocusChanged(taskId: Int, focused: Boolean) {}

        override fun onTaskMovedToBack(taskInfo: ActivityManager.RunningTaskInfo?) {}

        override fun onTaskMovedToFront(taskInfo: ActivityManager.RunningTaskInfo) {}

        override fun onTaskProfileLocked(taskInfo: ActivityManager.RunningTaskInfo?) {}

        override fun onTaskRemovalStarted(taskInfo: ActivityManager.RunningTaskInfo?) {}

        override fun onTaskRemoved(taskId: Int) {
            // When the home task goes away, home is launched again. A removed startup task is only
            // forgotten.
            if (mHomeAppTaskId == taskId) {
                mHomeAppTaskId = null
                launchHomeApp()
            } else if (mStartupAppTaskId == taskId) {
                mStartupAppTaskId = null
            }
        }

        override fun onTaskRequestedOrientationChanged(taskId: Int, requestedOrientation: Int) {}

        override fun onTaskSnapshotChanged(taskId: Int, snapshot: TaskSnapshot?) {}

        override fun onTaskSnapshotInvalidated(taskId: Int) {}

        override fun onTaskStackChanged() {}

        fun onTaskWindowingModeChanged(windowingMode: Int) {}

        fun onTaskbarIconVisibleChangeRequest(componentName: ComponentName?, visible: Boolean) {}

        override fun onTaskProfileLocked(taskInfo: ActivityManager.RunningTaskInfo?, userId: Int) {}
    }

    companion object {
        const val TAG = "KM_AaVirtualDisplayAdapter"
        /**
         * The watchdog waits 8000 ms before checking whether the connection happened.
         */
        private const val BIND_TIMEOUT_MS = 8000L
    }
}
