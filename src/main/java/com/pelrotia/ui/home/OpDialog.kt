/*
 * Shows an operation's progress and outcome from one HomeViewModel.OpState inside a KmDialog,
 * picking buttons and the status icon from its running, ok and rebootOnSuccess flags. While
 * running, no confirm or dismiss button is shown and outside dismissal is ignored. Once finished,
 * it shows either a Reboot/Later pair or a single Close.
 */
package com.pelrotia.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotia.R
import com.pelrotia.ui.components.KmDialog
import com.pelrotia.ui.theme.KmTheme

// ---------------------------------------------------------------------------
// Result overlay
// ---------------------------------------------------------------------------

// The result/progress overlay for an operation. It can't be dismissed while
// `running` and shows the op's log lines below the status icon.
@Composable
fun OpDialog(state: HomeViewModel.OpState, onReboot: () -> Unit, onClose: () -> Unit) {
    // Reboot is offered only when the op succeeded and asked for it, so a failed op with
    // rebootOnSuccess set still gets just Close.
    val needReboot = state.ok && state.rebootOnSuccess
    KmDialog(
        onDismissRequest = { if (!state.running) onClose() },
        title = state.title,
        // A success that needs a reboot offers Reboot and Later; otherwise Close.
        confirmText = when {
            // Running is tested first, so no confirm button appears mid-run even if ok is already
            // true.
            state.running -> null
            needReboot -> stringResource(R.string.action_reboot)
            else -> stringResource(R.string.btn_close)
        },
        onConfirm = if (needReboot) onReboot else onClose,
        dismissText = if (!state.running && needReboot) stringResource(R.string.btn_later) else null,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Running wins over ok, so the spinner stays until the op ends; then ok shows the
            // check in the ok tint and anything else shows the error icon in the blocked tint.
            when {
                state.running ->
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), strokeWidth = 3.dp)
                state.ok -> Icon(
                    Icons.Filled.CheckCircle,
                    null,
                    Modifier.size(30.dp),
                    tint = KmTheme.status.ok,
                )
                else -> Icon(
                    Icons.Outlined.ErrorOutline,
                    null,
                    Modifier.size(30.dp),
                    tint = KmTheme.status.blocked,
                )
            }
            Spacer(Modifier.height(12.dp))
            // Lines are joined with newlines, so three entries give three rows; an empty log, as
            // before any line arrives, shows the preparing string instead.
            val text = state.log.joinToString("\n").ifEmpty { stringResource(R.string.op_preparing) }
            // Capped at 240dp with its own scroll state, so a long log scrolls inside the dialog
            // rather than growing it.
            Text(
                text,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 240.dp)
                    .verticalScroll(rememberScrollState()),
            )
        }
    }
}
