/*
 * Builds the detail screen for the mirror engine check from the card's mirror state, treating a
 * missing state as not deployed. That one state picks the verdict text, the tone, the action
 * buttons and the body, and these are handed to DetailScaffold as an actions slot and a content
 * slot. The buttons call reboot, deploy or retryRoot on HomeViewModel. The recheck label and
 * enabled flag follow its recheckInProgress flow.
 */
package com.pelrotia.ui.home

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelrotia.R
import com.pelrotia.ui.theme.KmTheme

@Composable
fun MirrorEngineDetail(card: CheckCard, model: HomeViewModel) {
    val state = card.mirrorState ?: MirrorState.NOT_DEPLOYED
    // This when has no else branch, so every state needs its own verdict here.
    val verdict = when (state) {
        MirrorState.ACTIVE -> R.string.detail_module_verdict_active
        // Both reboot states share one verdict, but the body below gives each its own note.
        MirrorState.REBOOT_PENDING,
        MirrorState.NEEDS_REBOOT -> R.string.detail_module_verdict_reboot
        // AUTO_DISABLED shares the inject-failed verdict, yet it gets a deploy button, while
        // INJECT_FAILED only gets recheck.
        MirrorState.INJECT_FAILED,
        MirrorState.AUTO_DISABLED -> R.string.mirror_verdict_inject_failed
        MirrorState.NO_ROOT -> R.string.detail_rz_verdict_noroot
        MirrorState.NOT_DEPLOYED,
        MirrorState.NEEDS_REDEPLOY -> R.string.mirror_verdict_setup
    }
    DetailScaffold(mirrorTone(state), stringResource(verdict), {
        // ACTIVE, INJECT_FAILED and NO_ROOT fall to else and get no primary button.
        when (state) {
            MirrorState.REBOOT_PENDING,
            MirrorState.NEEDS_REBOOT -> DetailPrimaryButton(stringResource(R.string.detail_module_reboot_btn), { model.reboot() })
            MirrorState.AUTO_DISABLED,
            MirrorState.NOT_DEPLOYED,
            MirrorState.NEEDS_REDEPLOY -> DetailPrimaryButton(stringResource(R.string.detail_module_deploy_btn), { model.deploy() })
            else -> {}
        }
        // Only states tied to root access or injection offer a recheck, so the flow is collected
        // only while one of them is shown.
        if (state == MirrorState.NO_ROOT || state == MirrorState.INJECT_FAILED) {
            val busy by model.recheckInProgress.collectAsState()
            // While a recheck runs, the label changes and the button is disabled, so taps cannot
            // start a second one.
            DetailSecondaryButton(
                stringResource(if (busy) R.string.detail_root_rechecking else R.string.detail_root_recheck),
                { model.retryRoot() }, !busy, busy)
        }
    }, {
        when (state) {
            MirrorState.ACTIVE -> {
                // For the active state, a card of checked steps comes first and an explanatory
                // caption follows it.
                DetailSectionCard(R.string.mirror_active_title) {
                    StepRow(R.string.mirror_step_inject); StepRow(R.string.mirror_step_resist)
                }
                DetailCaption(stringResource(R.string.mirror_active_note))
            }
            MirrorState.REBOOT_PENDING -> DetailCaption(stringResource(R.string.detail_rz_reboot_note))
            MirrorState.NEEDS_REBOOT -> DetailCaption(stringResource(R.string.detail_module_reboot_note))
            MirrorState.INJECT_FAILED -> DetailCaption(stringResource(R.string.mirror_inject_failed_note))
            MirrorState.AUTO_DISABLED -> DetailCaption(stringResource(R.string.module_auto_disabled))
            // With no root, the manager guide opens on the detected manager's section when the
            // guide has one.
            MirrorState.NO_ROOT -> ManagerGuide(defaultExpanded(card.rootKind))
            MirrorState.NOT_DEPLOYED -> DetailCaption(stringResource(R.string.detail_module_about))
            MirrorState.NEEDS_REDEPLOY -> DetailCaption(stringResource(R.string.mirror_redeploy_note))
        }
    })
}

/**
 * One confirmed step: a check icon in the theme's ok status colour, then the text.
 */
@Composable
private fun StepRow(@StringRes textRes: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.Check, null, Modifier.size(20.dp), tint = KmTheme.status.ok)
        Spacer(Modifier.width(10.dp)); Text(stringResource(textRes), style = MaterialTheme.typography.bodyMedium)
    }
}
