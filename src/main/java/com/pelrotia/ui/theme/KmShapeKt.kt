/*
 * Sets the corner radii for the five Material 3 shape sizes that the app theme passes to
 * MaterialTheme.
 */
@file:JvmName("KmShapeKt")

package com.pelrotia.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Radii grow with size, from 8 dp for extraSmall to 28 dp for extraLarge.
 */
internal val KmShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(24.dp),
    extraLarge = RoundedCornerShape(28.dp),
)
