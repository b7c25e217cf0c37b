/*
 * Gives composables a short path to the status palette that the surrounding theme provides.
 */
package com.pelrotia.ui.theme

import androidx.compose.runtime.Composable

object KmTheme {
    /** 语义状态色别名 */
    val status: KmStatusColors
        @Composable get() = LocalKmStatusColors.current
}
