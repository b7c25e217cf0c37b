/*
 * Settings rows for a preference screen, built on Material 3 ListItem: a navigation row with a
 * trailing arrow, a switch row, a plain action row, and a group container that puts rows in a
 * KmCard under an optional title. Each row is a Column holding a ListItem with a transparent
 * container, plus an optional divider below it. The divider is inset further from the start when
 * the row has a leading icon. All three rows draw their icon with the shared LeadingIconTile and
 * take their colors from transparentItem, so the group's card supplies the only background. The
 * two previews render the same group under the light and the dark KmTheme.
 */
package com.pelrotia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelrotia.ui.theme.KmTheme

/**
 * Arrow / navigation preference item — tap anywhere to navigate.
 */
@Composable
fun KmArrowPreference(
    title: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    subtitle: String? = null,
    value: String? = null,
    divider: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier goes on the outer Column, but the clickable goes on the ListItem
    // alone, so tapping the divider line does nothing.
    Column(modifier = modifier) {
        ListItem(
            headlineContent = { Text(title) },
            modifier = Modifier.clickable(onClick = onClick),
            supportingContent = subtitle?.let { { Text(it) } },
            leadingContent = icon?.let { { LeadingIconTile(it) } },
            trailingContent = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The value text is limited to 160dp and a single line with an ellipsis. A
                    // long value is cut short instead of growing without limit beside the arrow.
                    if (value != null) {
                        Text(
                            value,
                            modifier = Modifier.widthIn(max = 160.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // The gap is added only when a value is shown, so a row with no value has
                        // just the arrow at its end.
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // The arrow has a null content description and no click handler of its own;
                    // taps anywhere on the row go to onClick.
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            },
            colors = transparentItem,
        )
        if (divider) {
            // The divider starts 64dp in when there is an icon and 16dp in otherwise. The extra
            // indent keeps it from running under the icon tile.
            HorizontalDivider(
                modifier = Modifier.padding(start = if (icon != null) 64.dp else 16.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
            )
        }
    }
}

/**
 * Switch preference item — the whole row toggles the value.
 */
@Composable
fun KmSwitchPreference(
    title: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    subtitle: String? = null,
    checked: Boolean,
    divider: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // This row holds no state of its own: what it shows depends only on the checked argument, so
    // the caller must pass the new value back for the switch to move.
    Column(modifier = modifier) {
        ListItem(
            headlineContent = { Text(title) },
            modifier = Modifier.clickable { onCheckedChange(!checked) },
            supportingContent = subtitle?.let { { Text(it) } },
            leadingContent = icon?.let { { LeadingIconTile(it) } },
            trailingContent = {
                Switch(checked = checked, onCheckedChange = null)
            },
            colors = transparentItem,
        )
        if (divider) {
            HorizontalDivider(
                modifier = Modifier.padding(start = if (icon != null) 64.dp else 16.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
            )
        }
    }
}

/**
 * Plain action preference item with the same row language as the other
 * Km preferences (leading icon tile, optional divider).
 */
@Composable
fun KmActionPreference(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    color: Color = MaterialTheme.colorScheme.onSurface,
    divider: Boolean = false,
) {
    // Unlike the other rows, this one has no subtitle and no trailing content, and its divider is
    // off by default. The color argument tints both the title and the icon tile.
    Column(modifier = modifier) {
        ListItem(
            headlineContent = { Text(title, color = color) },
            modifier = Modifier.clickable(onClick = onClick),
            leadingContent = icon?.let { { LeadingIconTile(it, color) } },
            colors = transparentItem,
        )
        if (divider) {
            HorizontalDivider(
                modifier = Modifier.padding(start = if (icon != null) 64.dp else 16.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
            )
        }
    }
}

/**
 * Container widget: a section title plus a rounded card holding one group
 * of settings rows (see [KmCard]).
 */
@Composable
fun KmPreferenceGroup(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: @Composable () -> Unit,
) {
    // The 12dp horizontal and 6dp vertical padding are chained after the caller's modifier, so
    // they sit inside whatever size or padding the caller sets.
    Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 6.dp)) {
        if (title != null) {
            Text(
                title,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 6.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // The rows' containers are transparent, so the card's surface shows behind every row in
        // the group.
        KmCard(content = content)
    }
}

/**
 * Draws a 34dp square with 11dp rounded corners and a 20dp icon centred in it. The square is
 * filled with the given color at 12% alpha, and the icon is drawn in the full color. The default
 * color is the theme's primary.
 */
@Composable
private fun LeadingIconTile(
    icon: ImageVector,
    color: Color = MaterialTheme.colorScheme.primary,
) {
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(RoundedCornerShape(11.dp))
            .background(color.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = color,
        )
    }
}

private val transparentItem
    @Composable get() = ListItemDefaults.colors(containerColor = Color.Transparent)

/** Example showing how to build and group settings rows. */
@Preview
@Composable
private fun KmPreferencePreviewLight() {
    // Pairs a switch row with a divider and an arrow row without one. The last row in the card has
    // no line under it.
    KmTheme(darkTheme = false) {
        KmPreferenceGroup(title = "General") {
            KmSwitchPreference(
                title = "Enable feature",
                icon = Icons.Default.Settings,
                subtitle = "An optional subtitle for this switch",
                checked = true,
                onCheckedChange = {},
                divider = true,
            )
            KmArrowPreference(
                title = "Notifications",
                icon = Icons.Default.Notifications,
                subtitle = "An optional subtitle for this arrow",
                value = "Enabled",
                onClick = {},
                divider = false,
            )
        }
    }
}

@Preview
@Composable
private fun KmPreferencePreviewDark() {
    // Identical to the light preview except for darkTheme = true, so the two can be compared side
    // by side.
    KmTheme(darkTheme = true) {
        KmPreferenceGroup(title = "General") {
            KmSwitchPreference(
                title = "Enable feature",
                icon = Icons.Default.Settings,
                subtitle = "An optional subtitle for this switch",
                checked = true,
                onCheckedChange = {},
                divider = true,
            )
            KmArrowPreference(
                title = "Notifications",
                icon = Icons.Default.Notifications,
                subtitle = "An optional subtitle for this arrow",
                value = "Enabled",
                onClick = {},
                divider = false,
            )
        }
    }
}
