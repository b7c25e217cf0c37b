package com.pelrotia.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotia.R
import com.pelrotia.ui.components.KmDialog

// Offered at start when the last run crashed: send the stored trace, or drop it. While the report
// is being sent neither button nor an outside tap does anything.
@Composable
fun CrashReportDialog(busy: Boolean, onAgree: () -> Unit, onDecline: () -> Unit) {
    // onConfirm is not guarded here. The disabled confirm button is what prevents a second send
    // while busy.
    KmDialog(
        onDismissRequest = { if (!busy) onDecline() },
        title = stringResource(R.string.crash_report_title),
        message = stringResource(R.string.crash_report_message),
        confirmText = stringResource(if (busy) R.string.crash_report_sending else R.string.crash_report_send),
        onConfirm = onAgree,
        confirmEnabled = !busy,
        dismissText = stringResource(R.string.crash_report_decline),
        dismissEnabled = !busy,
    )
}
