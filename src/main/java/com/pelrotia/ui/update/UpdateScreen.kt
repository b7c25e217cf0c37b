/*
 * Renders a release-history screen that marks the installed release and the available update, and
 * lets the user start the update from that release's row. UpdateScreen collects the update
 * decision, stage, progress, error and release list from HomeViewModel and asks the model to check
 * for updates when the screen enters composition. For each release it works out two flags and
 * passes them, along with the shared stage, progress and error state, to ReleaseRow. ReleaseRow
 * draws a header with a Pill badge and the changelog. Only on the available row does it show the
 * forced note, error, progress and the button that calls startUpdate.
 */
package com.pelrotia.ui.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelrotia.R
import com.pelrotia.config.ReleaseNote
import com.pelrotia.ui.components.KmScaffold
import com.pelrotia.ui.home.HomeViewModel
import com.pelrotia.ui.theme.KmTheme
import com.pelrotia.update.UpdateDecision

@Composable
fun UpdateScreen(model: HomeViewModel, onBack: () -> Unit) {
    // Lifecycle-aware collection stops reading these flows while the screen is below the started
    // state. Any change to them recomposes the whole list.
    val update = model.update.collectAsStateWithLifecycle()
    val stage = model.updateStage.collectAsStateWithLifecycle()
    val progress = model.updateProgress.collectAsStateWithLifecycle()
    val errRes = model.updateError.collectAsStateWithLifecycle()
    val releases = model.releases.collectAsStateWithLifecycle()

    // Re-check on open.
    LaunchedEffect(Unit) { model.checkUpdates() }

    val state = update.value
    // Null unless the decision is Available, so no row can be marked available when there is no
    // update or the decision is some other state.
    val latestCode = (state as? UpdateDecision.Available)?.release?.latestVersionCode
    // Read from the package manager on every recomposition and compared as an Int with each
    // release's versionCode.
    val installedCode = LocalContext.current.let { it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode.toInt() }
    KmScaffold.Sub(title = stringResource(R.string.updates_title), onBack = onBack) { p ->
        Column(
            modifier = Modifier.fillMaxSize().padding(p).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            val rels = releases.value
            if (rels.isEmpty()) {
                // No release history: show just the installed version.
                Spacer(Modifier.padding(top = 12.dp))
                Text(
                    stringResource(R.string.update_no_history, "1.0.0"),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Medium,
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                ) {
                    // Example: with latestCode 42 and installed 40, row 42 gets isAvailable and
                    // row 40 gets isInstalled. If 42 is already installed, row 42 gets isInstalled
                    // only. The two flags can never both be true, because available needs a code
                    // greater than installed and installed needs an equal one.
                    rels.forEach { note ->
                        val isAvailable = latestCode != null &&
                            note.versionCode == latestCode &&
                            note.versionCode > installedCode
                        val isInstalled = note.versionCode == installedCode
                        ReleaseRow(
                            note = note,
                            isAvailable = isAvailable,
                            isInstalled = isInstalled,
                            stage = stage.value,
                            progress = progress.value,
                            errRes = errRes.value,
                            isForced = (state as? UpdateDecision.Available)?.forced == true,
                            onUpdate = { model.startUpdate() },
                        )
                        HorizontalDivider(
                            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ReleaseRow(
    note: ReleaseNote,
    isAvailable: Boolean,
    isInstalled: Boolean,
    stage: Int?,
    progress: Float?,
    errRes: Int?,
    isForced: Boolean,
    onUpdate: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Version header: name + badge + date
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(note.versionName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
            Spacer(Modifier.width(8.dp))
            // Rows that are neither available nor installed get no badge.
            when {
                isAvailable -> Pill(stringResource(R.string.update_badge_available), KmTheme.status.warning)
                isInstalled -> Pill(stringResource(R.string.update_badge_installed), KmTheme.status.ok)
            }
            // The weighted spacer takes up the leftover width, so the date sits at the right edge
            // however long the version name is.
            Spacer(Modifier.weight(1f))
            if (note.date.isNotBlank()) {
                Text(
                    note.date,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Changelog body
        if (note.notes.isNotBlank()) {
            Text(
                note.notes,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Action: inline progress + button only on the available row
        if (isAvailable) {
            if (isForced) Text(
                stringResource(R.string.update_forced_note),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
            // errRes holds a string resource id, not text. Null means there is no error to show.
            errRes?.let {
                Text(stringResource(it), color = MaterialTheme.colorScheme.error)
            }
            // A non-null stage means an update is running. It is also a string resource id, reused
            // below as the button label.
            if (stage != null) {
                // A known progress fraction gives a determinate bar with its stop dot turned off.
                // Null progress falls back to an indeterminate bar.
                progress?.let {
                    LinearProgressIndicator(
                        progress = { it },
                        modifier = Modifier.fillMaxWidth(),
                        drawStopIndicator = {},
                    )
                } ?: LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // Disabled while any stage is set, so startUpdate cannot be triggered again during an
            // update. The label then shows the current stage instead of the update prompt.
            Button(onClick = onUpdate, modifier = Modifier.fillMaxWidth(), enabled = stage == null) {
                Text(
                    if (stage != null) stringResource(stage)
                    else stringResource(R.string.update_now),
                )
            }
        }
    }
}

@Composable
private fun Pill(text: String, color: Color) {
    // The background uses the same colour as the text at 16% alpha. RoundedCornerShape(50) is a
    // percentage, so both short ends are fully rounded.
    Text(
        text,
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .background(color.copy(alpha = 0.16f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
