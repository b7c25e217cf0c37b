package com.pelrotia.ui.home

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pelrotia.R
import com.pelrotia.config.CompatMatrix

// ---------------------------------------------------------------------------
// Mirror-Launcher detail wiring (state + HomeViewModel)
// ---------------------------------------------------------------------------

@Composable
fun MirrorLauncherDetail(card: CheckCard, model: HomeViewModel) {
    val ctx = LocalContext.current
    // OK = a launcher is present. We only offer to install the bundled one
    // when nothing is installed; otherwise we tell them the install already exists.
    val installed = card.status == CheckStatus.OK
    // Tone and verdict both follow card.status; only OK counts as installed, so any other status
    // offers install.
    val tone = statusTone(card.status)
    val verdict = stringResource(
        if (installed) R.string.detail_launcher_verdict_installed else R.string.detail_launcher_verdict_none
    )

    DetailScaffold(tone = tone, verdict = verdict, actions = {
        MirrorLauncherActions(installed, model, ctx)
    }, content = { MirrorLauncherAbout(installed) })
}

@Composable
private fun ColumnScope.MirrorLauncherActions(installed: Boolean, model: HomeViewModel, ctx: Context) {
    // Install actions are offered only when no launcher is present.
    if (!installed) {
        // Install runs through the view model; this screen does not track its progress.
        DetailPrimaryButton(
            label = stringResource(R.string.detail_launcher_install_btn, CompatMatrix.BUNDLED_LAUNCHER),
            onClick = { model.installLauncher() },
        )
        // Optional Play assist — only when the Play Store app is actually present.
        if (Installers.hasPlay(ctx)) {
            DetailSecondaryButton(
                label = stringResource(R.string.detail_launcher_play_btn),
                onClick = { Installers.openPlay(ctx, "com.ss.squarehome2") },
            )
        }
    }
}

// About section; when nothing is installed, a caption on what is needed follows.
@Composable
private fun ColumnScope.MirrorLauncherAbout(installed: Boolean) {
    DetailSectionCard(title = R.string.detail_launcher_about_title) {
        Text(
            text = stringResource(R.string.detail_launcher_about),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // The caption appears only when nothing is installed, below the About card.
    if (!installed) DetailCaption(stringResource(R.string.detail_launcher_need))
}
