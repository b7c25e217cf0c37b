package com.pelrotia.ui.home

import androidx.compose.ui.graphics.vector.ImageVector

/** status → icon（label 為可存取說明；null = 無圖示） */
internal data class StatusVisual(val icon: ImageVector?, val label: Int)
