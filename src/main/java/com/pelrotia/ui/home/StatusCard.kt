/*
 * Draws the home screen's status UI in Compose: a clickable summary card per check, and a larger
 * hero block for the overall status. Both composables turn a CheckStatus into an icon and a label
 * resource through visualOf, and get the status color from KmTheme.status.of. Taps on a StatusCard
 * go back to the caller through its onClick callback. StatusHero takes its title and detail as
 * plain strings.
 */
package com.pelrotia.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.PriorityHigh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotia.R
import com.pelrotia.ui.components.KmCard
import com.pelrotia.ui.components.KmStatusIcon
import com.pelrotia.ui.theme.KmTheme
import com.pelrotia.ui.theme.TabLayout
import com.pelrotia.ui.theme.of

/** Domain card header: status icon + title + secondary line. */
@Composable
fun StatusCard(card: CheckCard, onClick: (CheckCard) -> Unit) {
    // The icon and label come from visualOf, while the color comes from the theme, so icon mapping
    // and coloring can be changed separately.
    val visual = card.status.visualOf()
    val color = KmTheme.status.of(card.status)
    // The whole card is the click target, and it hands back the same CheckCard instance so the
    // caller knows which check was tapped.
    KmCard(
        modifier = Modifier.padding(vertical = TabLayout.CardInsetV),
        onClick = { onClick(card) },
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (visual.icon != null) {
                // Only CHECKING spins the icon; every other status shows it still, in the color
                // picked by KmTheme.status.of(...).
                KmStatusIcon(color, visual.icon, spinning = card.status == CheckStatus.CHECKING)
            }
            // weight(1f) gives the text column all leftover width, keeping the chevron pinned to
            // the right edge however long the title is.
            Column(modifier = Modifier.padding(start = 14.dp).weight(1f)) {
                Text(card.title, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                // An empty detail skips the second Text entirely, so the card keeps a single-line
                // height instead of reserving a blank line.
                if (card.detail.isNotEmpty()) {
                    Text(
                        card.detail,
                        fontSize = 13.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 17.sp,
                    )
                }
            }
            // Chevron cue that the card opens its detail; hidden while checking.
            if (card.status != CheckStatus.CHECKING) {
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.card_view_details),
                    modifier = Modifier.padding(start = 8.dp).size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** Status hero: surface tinted with the status color, plus the status icon. */
@Composable
fun StatusHero(status: CheckStatus, title: String, detail: String) {
    // These are the same two lookups as StatusCard, so the hero and the cards always agree on the
    // color of a given status.
    val visual = status.visualOf()
    val color = KmTheme.status.of(status)
    KmCard(
        modifier = Modifier.padding(vertical = TabLayout.CardInsetV),
        containerColor = lerp(MaterialTheme.colorScheme.surface, color, 0.13f),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The untinted, rounded 48dp box stands out against the tinted card and centers either
            // the spinner or the icon.
            Box(
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(15.dp))
                    .background(MaterialTheme.colorScheme.surface),
                contentAlignment = Alignment.Center,
            ) {
                // While checking, the hero shows an indeterminate progress indicator instead of
                // the hourglass icon, unlike StatusCard, which spins the icon.
                if (status == CheckStatus.CHECKING) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), strokeWidth = 3.dp, color = color)
                } else if (visual.icon != null) {
                    // The label resource becomes the content description, so screen readers
                    // announce the status name.
                    Icon(visual.icon, contentDescription = stringResource(visual.label), tint = color, modifier = Modifier.size(30.dp))
                }
            }
            Column(modifier = Modifier.padding(start = 16.dp)) {
                Text(title, color = color, fontWeight = FontWeight.SemiBold, fontSize = 20.sp)
                // The detail is always drawn here, even when empty, unlike StatusCard.
                Text(detail, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            }
        }
    }
}

/**
 * Because this when is an expression with no else branch, every CheckStatus value must be mapped
 * here or the code will not compile.
 */
private fun CheckStatus.visualOf(): StatusVisual = when (this) {
    CheckStatus.OK -> StatusVisual(Icons.Rounded.Check, R.string.status_ok)
    // ACTION and WARNING share one icon and differ only by label and by the color from
    // KmTheme.status.of(...).
    CheckStatus.ACTION -> StatusVisual(Icons.Rounded.PriorityHigh, R.string.status_action)
    CheckStatus.WARNING -> StatusVisual(Icons.Rounded.PriorityHigh, R.string.status_warning)
    CheckStatus.BLOCKED -> StatusVisual(Icons.Rounded.Close, R.string.status_blocked)
    // This hourglass appears only in StatusCard, where it spins; StatusHero swaps it for a
    // progress indicator.
    CheckStatus.CHECKING -> StatusVisual(Icons.Default.HourglassEmpty, R.string.status_checking)
}
