/*
 * Extension functions that start apps and switch or remove tasks for the adapter's virtual
 * display, reading mDisplayId at call time. Launches use the package's launcher intent with
 * ActivityOptions aimed at that display, and task calls go to the activity task manager binder.
 * Failures are logged and swallowed, so callers get no result back.
 */
package com.pelrotia.ui.aa

import android.app.ActivityOptions
import android.content.Intent
import android.view.Display.INVALID_DISPLAY

import com.pelrotia.engine.log
import com.pelrotia.engine.logw
import com.pelrotia.engine.util.Instances

internal fun AaVirtualDisplayAdapter.launchStartupApp() = launchOnDisplay(mStartupApp)

internal fun AaVirtualDisplayAdapter.launchHomeApp() = launchOnDisplay(mHomeApp)

/** Starts the package's launcher activity on the virtual display; nothing without a display. */
private fun AaVirtualDisplayAdapter.launchOnDisplay(packageName: String?) {
    if (packageName == null || mDisplayId == INVALID_DISPLAY) return
    val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: run {
        logw(AaVirtualDisplayAdapter.TAG, "no launcher activity in $packageName")
        return
    }
    // NEW_TASK lets the launch start outside any caller activity's task, which starting from a
    // non-activity context requires.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching { context.startActivity(intent, displayOptions()) }
        .onFailure { log(AaVirtualDisplayAdapter.TAG, "launching $packageName on $mDisplayId failed", it) }
}

/**
 * Built fresh on each call, so every launch or task move targets the display id current at that
 * moment.
 */
private fun AaVirtualDisplayAdapter.displayOptions() =
    ActivityOptions.makeBasic().setLaunchDisplayId(mDisplayId).toBundle()

/** Brings a recent task to the front of the virtual display. */
internal fun AaVirtualDisplayAdapter.moveTaskToFront(taskId: Int) {
    runCatching { Instances.iActivityTaskManager.startActivityFromRecents(taskId, displayOptions()) }
        .onFailure { log(AaVirtualDisplayAdapter.TAG, "moveTaskToFront($taskId) failed", it) }
}

/**
 * Removal is by task id alone, with no display options.
 */
internal fun AaVirtualDisplayAdapter.removeTask(taskId: Int) {
    runCatching { Instances.iActivityTaskManager.removeTask(taskId) }
        .onFailure { log(AaVirtualDisplayAdapter.TAG, "removeTask($taskId) failed", it) }
}
