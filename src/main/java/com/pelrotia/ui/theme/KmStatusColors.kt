package com.pelrotia.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 语义状态色集合 —— 提供五种业务状态的颜色槽。
 */
data class KmStatusColors(
    val ok: Color,
    val warning: Color,
    val action: Color,
    val checking: Color,
    val blocked: Color,
)
