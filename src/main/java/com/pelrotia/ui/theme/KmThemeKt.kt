/*
 * Wraps app content in the theme. A single darkTheme flag, which defaults to the system setting,
 * picks both the Material color scheme and the status palette. This keeps the two in step.
 */
@file:JvmName("KmThemeKt")

package com.pelrotia.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * PelroTia 顶层 Theme。
 *
 * 提供统一的：
 * - MaterialTheme（colorScheme + shapes + typography）
 * - 语义状态色（LocalKmStatusColors）
 */
@Composable
fun KmTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) KmDarkColors else KmLightColors
    val statusColors = if (darkTheme) KmStatusDark else KmStatusLight

    // The status palette is provided outside MaterialTheme, so content sees both the palette and
    // the Material scheme.
    CompositionLocalProvider(LocalKmStatusColors provides statusColors) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = KmTypography,
            shapes = KmShapes,
            content = content,
        )
    }
}
