/*
 * Compile-only declaration of the hidden android.app.IActivityTaskManager with the members the
 * mirror engine calls. android-all 16 lacks getTaskDescription(int) and the three-argument
 * getTaskSnapshot of newer builds; the device's framework has them. Written in Kotlin because javac
 * 17 cannot read the android-all 16 classes it names. Removed before tests run, where the runtime
 * SDK's own interface is used.
 */
package android.app

import android.os.Bundle
import android.os.IInterface
import android.window.TaskSnapshot

/**
 * Unlike the framework interface, this declares no nested Stub class.
 */
interface IActivityTaskManager : IInterface {
    fun startActivityFromRecents(taskId: Int, options: Bundle?): Int

    fun removeTask(taskId: Int): Boolean

    fun registerTaskStackListener(listener: ITaskStackListener?)

    fun unregisterTaskStackListener(listener: ITaskStackListener?)

    fun getAllRootTaskInfosOnDisplay(displayId: Int): List<ActivityTaskManager.RootTaskInfo>

    fun getTaskDescription(taskId: Int): ActivityManager.TaskDescription?

    fun getTaskSnapshot(taskId: Int, isLowResolution: Boolean): TaskSnapshot?

    fun getTaskSnapshot(taskId: Int, isLowResolution: Boolean, takeSnapshotIfNeeded: Boolean): TaskSnapshot?
}
