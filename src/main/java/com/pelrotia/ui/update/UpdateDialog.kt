/*
 * Builds the update prompt from an AppRelease. The title shows the latest note's version name, or
 * the numeric latestVersionCode when there is no note. The message joins the non-blank release
 * notes and, when the update is forced, the forced note, separated by a blank line. With neither,
 * the message is empty.
 */
package com.pelrotia.ui.update

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotia.R
import com.pelrotia.config.AppRelease
import com.pelrotia.ui.components.KmDialog

/** Offers the latest release; a forced update has no dismiss button and ignores outside taps and back. */
@Composable
fun UpdateDialog(release: AppRelease, forced: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val note = release.latest
    KmDialog(
        onDismissRequest = { if (!forced) onDismiss() },
        title = stringResource(R.string.update_dialog_title, note?.versionName ?: release.latestVersionCode.toString()),
        message = listOfNotNull(
            note?.notes?.takeIf { it.isNotBlank() },
            if (forced) stringResource(R.string.update_forced_note) else null,
        ).joinToString("\n\n"),
        confirmText = stringResource(R.string.update_now),
        onConfirm = onConfirm,
        dismissText = if (forced) null else stringResource(R.string.update_later),
    )
}
