/*
 * Spacing values shared by tab pages for content padding and the gaps between cards.
 */
package com.pelrotia.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Tab 页使用的统一布局 token（内容内距与卡片间距）。
 */
object TabLayout {
    val ContentInsetH = 12.dp
    val ContentInsetTop = 8.dp
    val ContentInsetBottom = 12.dp
    val CardInsetV = 6.dp
}
