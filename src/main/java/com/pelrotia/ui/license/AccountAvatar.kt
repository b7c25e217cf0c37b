/*
 * Draws a round avatar in one of three ways, picked in order: the account photo, then the first
 * letter of the name or email, then a person icon. A null info skips straight to the icon. The
 * letter and the icon are sized from the size parameter, so the avatar scales as one piece.
 */
package com.pelrotia.ui.license

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.pelrotia.license.AccountInfo

/**
 * Circular avatar for the signed-in account.
 *
 * Prefers the real photo ([AccountInfo.photoUri], loaded with Coil) when present; otherwise falls
 * back to the account's initial letter; if we somehow have no name at all, to a generic person
 * glyph.
 */
@Composable
fun AccountAvatar(
    info: AccountInfo?,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
) {
    // Only a null displayName falls back to email. A blank displayName trims to nothing, so the
    // initial becomes null and the icon is shown; for example, " ada " gives 'A'.
    val label = info?.displayName ?: info?.email
    val initial = label?.trim()?.firstOrNull()?.uppercaseChar()
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center,
    ) {
        // The photo branch is taken whenever photoUri is set, whether or not a name exists, and
        // the primary circle sits behind the image.
        if (info?.photoUri != null) {
            AsyncImage(
                model = info.photoUri,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
            )
        } else if (initial != null) {
            // Glyph size is 42% of the avatar, so the default 40.dp gives 16.8sp. Because sp
            // follows the user's font scale while the box does not, large text settings can make
            // the letter outgrow the circle.
            Text(
                initial.toString(),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = (size.value * 0.42f).sp,
                fontWeight = FontWeight.Bold,
            )
        } else {
            // At the default size the icon is 24.8dp, which leaves a margin inside the clipped
            // circle.
            Icon(
                Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(size * 0.62f),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}
