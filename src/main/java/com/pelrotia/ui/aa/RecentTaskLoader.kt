/*
 * Builds recent-task entries for one display from the activity task manager's root tasks on it, in
 * the order they are returned. Tasks without a top activity or task description are skipped, as
 * are those whose top package is in the ignore set or equals the home package. Each remaining task
 * gets an icon, a label and, when one can be read, a snapshot bitmap.
 */
package com.pelrotia.ui.aa

import android.graphics.Bitmap
import android.os.Build
import androidx.core.graphics.drawable.toBitmap
import com.pelrotia.engine.log
import com.pelrotia.engine.logd
import com.pelrotia.engine.util.Instances
import com.pelrotia.model.RecentTaskInfo

object RecentTaskLoader {
    private const val TAG = "KM_RecentTaskLoader"
    private val IGNORE_RECENT_PACKAGE = setOf(
        "com.pelrotia",
        "com.android.launcher3",
    )

    fun load(displayId: Int, homePackage: String?): List<RecentTaskInfo> {
        return Instances.iActivityTaskManager.getAllRootTaskInfosOnDisplay(displayId).also {
            log(TAG, "RecentTask $displayId, ${it.size}")
        }.map { info ->
            val topActivity = info.topActivity ?: return@map null
            // A null homePackage matches nothing, so then only the fixed ignore set filters tasks.
            val ignore = IGNORE_RECENT_PACKAGE.contains(topActivity.packageName) || homePackage == topActivity.packageName
            if (ignore) return@map null
            val taskDesc = info.taskDescription
                ?: Instances.iActivityTaskManager.getTaskDescription(info.taskId)
                ?: return@map null

            // Fall back to the activity icon when the task icon is missing or unreadable.
            val taskIcon = runCatching { taskDesc.icon }.getOrNull()
                ?: Instances.packageManager.getActivityIcon(topActivity).toBitmap()

            // When the task description has no label, the top activity's own label is loaded
            // instead.
            val label = taskDesc.label ?: Instances.packageManager.getActivityInfo(topActivity, 0)
                .loadLabel(Instances.packageManager).toString()
            val packageName = topActivity.packageName

            // If the three-argument call throws, the inner block retries the two-argument form.
            // The outer block catches that retry failing, and the bitmap wrap failing.
            val snapshot = runCatching {
                val snapshot = runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        Instances.iActivityTaskManager.getTaskSnapshot(
                            info.taskId,
                            true,
                            true
                        )
                    } else {
                        Instances.iActivityTaskManager.getTaskSnapshot(
                            info.taskId,
                            true
                        )
                    }
                }.getOrElse {
                    Instances.iActivityTaskManager.getTaskSnapshot(
                        info.taskId,
                        true
                    )
                }
                // A missing buffer yields a null snapshot without an exception, so it is not
                // logged as a failure below.
                snapshot?.hardwareBuffer?.let { Bitmap.wrapHardwareBuffer(it, snapshot.colorSpace) }
            }
            if (snapshot.isFailure) {
                log(TAG, "load snapshot exception", snapshot.exceptionOrNull())
            }
            logd(TAG, "RecentTask: $packageName, ${info.taskId}, snapshot:${snapshot.getOrNull() != null}")
            // Tasks mapped to null above are dropped, so the result can be shorter than the logged
            // count.
            RecentTaskInfo(
                taskIcon,
                info.taskId,
                label,
                snapshot.getOrNull()
            )
        }.filterNotNull()
    }
}
