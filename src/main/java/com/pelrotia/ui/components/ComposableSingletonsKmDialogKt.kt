/*
 * Provides two previews of KmDialog as a restart prompt, with title, message, confirm and dismiss
 * labels; every callback is an empty lambda, so tapping either button or dismissing does nothing.
 */
package com.pelrotia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
private fun RestartDialogPreview() {
    KmDialog(
        onDismissRequest = {},
        title = "重启以生效?",
        message = "模块已部署。需要重启设备,注入才会在开机时载入。",
        confirmText = "立即重启",
        onConfirm = {},
        dismissText = "稍后",
    )
}

@Composable
@Preview
private fun RestartDialogPreview2() {
    KmDialog(
        onDismissRequest = {},
        title = "重启以生效?",
        message = "模块已部署。需要重启设备,注入才会在开机时载入。",
        confirmText = "立即重启",
        onConfirm = {},
        dismissText = "稍后",
    )
}
