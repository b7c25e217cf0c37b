package com.pelrotia.engine.util

import android.app.ActivityManager
import android.app.ActivityTaskManager
import android.app.IActivityTaskManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.hardware.input.IInputManager
import android.os.ServiceManager
import android.view.IWindowManager
import android.view.WindowManagerGlobal
import com.pelrotia.engine.MirrorService

/**
 * The system services the mirror engine calls, hidden ones through their binders. Each read asks
 * the system again, so a restarted service is picked up.
 */
object Instances {
    /**
     * The !! turns a missing window manager service into an exception here instead of a later null
     * dereference.
     */
    val iWindowManager: IWindowManager get() = WindowManagerGlobal.getWindowManagerService()!!

    val iActivityTaskManager: IActivityTaskManager get() = ActivityTaskManager.getService()

    /**
     * Looked up by name on each read and wrapped with asInterface, so a restarted input service
     * gives a fresh proxy.
     */
    val iInputManager: IInputManager
        get() = IInputManager.Stub.asInterface(ServiceManager.getService(Context.INPUT_SERVICE))

    /**
     * These read through MirrorService.systemContext, so they need a process with a current
     * application.
     */
    val displayManager: DisplayManager
        get() = MirrorService.systemContext.getSystemService(DisplayManager::class.java)

    /** Reached for its hidden members, such as forceStopPackageAsUser. */
    val activityManagerHidden: ActivityManager
        get() = MirrorService.systemContext.getSystemService(ActivityManager::class.java)

    val packageManager: PackageManager get() = MirrorService.systemContext.packageManager
}
