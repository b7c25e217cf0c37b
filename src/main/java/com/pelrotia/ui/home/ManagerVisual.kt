package com.pelrotia.ui.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Immutable lets Compose skip recomposition, so steps must not be changed after construction.
 */
@Immutable
private data class ManagerVisual(
    @StringRes val name: Int,
    @DrawableRes val logo: Int,
    val accent: Color,
    val steps: List<Int>,
)
