/*
 * Maps check statuses and mirror states onto five DetailTone values, and each tone onto a theme
 * colour and an icon, so every detail page shows its verdict the same way. DetailScaffold draws
 * the scrolling page: a tinted verdict card, then a column of actions, then the page content. The
 * remaining composables are the shared pieces those pages place inside it: full-width buttons, a
 * caption and a titled section card.
 */
package com.pelrotia.ui.home

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.PriorityHigh
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrotia.ui.components.KmCard
import com.pelrotia.ui.theme.KmTheme

/** Colour and icon of a detail page's verdict. */
enum class DetailTone { OK, WARN, ACTION, BLOCKED, CHECKING }

/**
 * One tone per CheckStatus; the exhaustive when makes a new status a compile error until it is
 * mapped here.
 */
fun statusTone(status: CheckStatus): DetailTone = when (status) {
    CheckStatus.OK -> DetailTone.OK
    CheckStatus.WARNING -> DetailTone.WARN
    CheckStatus.ACTION -> DetailTone.ACTION
    CheckStatus.BLOCKED -> DetailTone.BLOCKED
    CheckStatus.CHECKING -> DetailTone.CHECKING
}

/** Same tone as the MIRROR card's status for the state (see CheckEngine.mirrorCard). */
fun mirrorTone(state: MirrorState): DetailTone = when (state) {
    MirrorState.ACTIVE -> DetailTone.OK
    // Three states map to ACTION and four to WARN; no mirror state yields BLOCKED or CHECKING.
    MirrorState.NO_ROOT, MirrorState.NOT_DEPLOYED, MirrorState.NEEDS_REDEPLOY -> DetailTone.ACTION
    MirrorState.AUTO_DISABLED, MirrorState.NEEDS_REBOOT, MirrorState.REBOOT_PENDING,
    MirrorState.INJECT_FAILED -> DetailTone.WARN
}

/**
 * Marked composable so it can read KmTheme.status during composition.
 */
@Composable
fun themeColor(tone: DetailTone): Color = when (tone) {
    DetailTone.OK -> KmTheme.status.ok
    DetailTone.WARN -> KmTheme.status.warning
    DetailTone.ACTION -> KmTheme.status.action
    DetailTone.BLOCKED -> KmTheme.status.blocked
    DetailTone.CHECKING -> KmTheme.status.checking
}

/**
 * Needs no theme, so it is a plain function; CHECKING uses a filled hourglass while the other
 * tones use rounded icons.
 */
fun icon(tone: DetailTone): ImageVector = when (tone) {
    DetailTone.OK -> Icons.Rounded.CheckCircle
    DetailTone.WARN -> Icons.Rounded.Warning
    DetailTone.ACTION -> Icons.Rounded.PriorityHigh
    DetailTone.BLOCKED -> Icons.Rounded.Error
    DetailTone.CHECKING -> Icons.Filled.HourglassEmpty
}

/** A detail page body: the verdict card, then the actions, then the content, scrolling together. */
@Composable
fun DetailScaffold(
    tone: DetailTone,
    verdict: String,
    actions: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    val color = themeColor(tone)
    // Padding comes after verticalScroll, so the 16 dp margin scrolls with the content.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // lerp at 0.13 mixes 13% of the tone colour into the surface, giving a faint tint while
        // the icon keeps the full colour.
        KmCard(containerColor = lerp(MaterialTheme.colorScheme.surface, color, 0.13f)) {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // The icon has no description; the verdict text beside it carries the meaning.
                Icon(icon(tone), null, Modifier.size(30.dp), tint = color)
                Text(
                    verdict,
                    modifier = Modifier.padding(start = 14.dp),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // Actions get their own column with 8 dp gaps, tighter than the 12 dp between the page's
        // sections.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), content = actions)
        content()
    }
}

@Composable
fun DetailPrimaryButton(label: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(label) }
}

@Composable
fun DetailSecondaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true, busy: Boolean = false) {
    // enabled is separate from busy, so a busy button stays clickable unless the caller also
    // disables it.
    OutlinedButton(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
        // A 16 dp spinner and an 8 dp spacer go before the label inside the button's row.
        if (busy) {
            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(label)
    }
}

@Composable
fun DetailCaption(text: String) {
    // The secondary text colour sets captions apart as notes under the main content.
    Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
fun DetailSectionCard(@StringRes title: Int, content: @Composable ColumnScope.() -> Unit) {
    KmCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The title is a string resource id, resolved here in the current locale.
            Text(stringResource(title), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            content()
        }
    }
}
