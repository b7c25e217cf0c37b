package com.pelrotia.model

import android.graphics.Bitmap

/** One task of the recents overlay: its icon, id, label and, when the system has one, its snapshot. */
data class RecentTaskInfo(
    val logo: Bitmap,
    val taskId: Int,
    val label: String?,
    val snapshot: Bitmap?,
)
