/*
 * Draws a 44 dp rounded tile filled with the status colour at 15% alpha, holding a 26 dp icon in
 * the full colour. The icon is rotated by an angle that is either animated or fixed at zero.
 */
package com.pelrotia.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Status icon on a tile tinted with its status colour; turns continuously while [spinning].
 */
@Composable
fun KmStatusIcon(color: Color, icon: ImageVector, spinning: Boolean) {
    // The infinite transition exists only inside the spinning branch, so turning spinning off
    // drops it and the angle returns to 0; turning it on again starts a new turn from 0.
    val angle = if (spinning) {
        // One full turn every 1200 ms at constant speed; the restart at 360 lands on the same pose
        // as 0, so no jump shows.
        rememberInfiniteTransition(label = "spin").animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing)),
            label = "angle",
        ).value
    } else {
        0f
    }
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(color.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center,
    ) {
        // Decorative: the card title beside it names the check.
        Icon(icon, contentDescription = null, modifier = Modifier.size(26.dp).rotate(angle), tint = color)
    }
}
