/*
 * Shows the signed-in account's avatar, name and optional email, then a subscription row and a
 * sign-out row. The license state feeds the subscription row's status text and its renew hint. A
 * local flag links the sign-out row to a confirmation dialog, so the caller's sign-out callback
 * runs only after the user confirms, and the screen then navigates back.
 */
package com.pelrotia.ui.license

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelrotia.R
import com.pelrotia.license.AccountInfo
import com.pelrotia.license.ExpiryNotice
import com.pelrotia.license.LicenseUiState
import com.pelrotia.ui.components.KmActionPreference
import com.pelrotia.ui.components.KmArrowPreference
import com.pelrotia.ui.components.KmDialog
import com.pelrotia.ui.components.KmPreferenceGroup
import com.pelrotia.ui.components.KmScaffold

/**
 * 账号中心：头像 + 昵称/邮箱大卡，订阅行跳订阅管理，
 * 退出账号走确认 [KmDialog]。
 *
 * [info] 为 null 时显示通用占位。
 */
@Composable
fun AccountDetailScreen(
    info: AccountInfo?,
    state: LicenseUiState,
    onSubscriptionClick: () -> Unit,
    onSignOut: () -> Unit,
    onBack: () -> Unit,
) {
    // Kept across recompositions by remember; while true the confirmation dialog below is shown,
    // and both dismissing and confirming reset it.
    var signOutConfirm by remember { mutableStateOf(false) }
    // True for any Expired state, or for Active when its notice is anything other than
    // ExpiryNotice.None; for example, Active with None gives false, so the subscription row gets
    // no renew subtitle.
    val showRenew = state is LicenseUiState.Expired ||
        (state is LicenseUiState.Active && state.notice != ExpiryNotice.None)

    KmScaffold.Sub(
        title = stringResource(R.string.account_label),
        onBack = onBack,
    ) { inner ->
        Column(
            modifier = Modifier
                .padding(inner)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(28.dp))
            AccountAvatar(
                info = info,
                size = 72.dp,
            )
            Spacer(Modifier.height(12.dp))
            // Falls back to the account label string when info is null or its displayName is null.
            Text(
                text = info?.displayName ?: stringResource(R.string.account_label),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // The safe call makes this false when info itself is null, so the email line and its
            // spacer appear only when an email is present.
            if (info?.email != null) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = info.email,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            Spacer(Modifier.height(24.dp))

            // 订阅管理入口：状态文字复用 [accountStatusText]，点击进入订阅管理
            KmPreferenceGroup(Modifier.fillMaxWidth()) {
                // The status text comes from accountStatusText for every state, while the subtitle
                // is null unless showRenew is true.
                KmArrowPreference(
                    title = stringResource(R.string.account_subscription),
                    icon = Icons.Filled.CardMembership,
                    value = accountStatusText(state),
                    subtitle = if (showRenew) stringResource(R.string.account_renew) else null,
                    onClick = onSubscriptionClick,
                )
            }

            // 退出账号，需先确认
            KmPreferenceGroup(Modifier.fillMaxWidth()) {
                // Tapping only raises the confirmation flag and does not sign out directly.
                KmActionPreference(
                    title = stringResource(R.string.account_sign_out),
                    icon = Icons.AutoMirrored.Filled.Logout,
                    color = MaterialTheme.colorScheme.error,
                    onClick = { signOutConfirm = true },
                )
            }

            Spacer(Modifier.height(24.dp))
        }
    }

    // Declared after the scaffold content, so the dialog is composed only while the flag is set.
    if (signOutConfirm) {
        // On confirm the flag is cleared first, then onSignOut runs, and onBack runs last to leave
        // this screen.
        KmDialog(
            onDismissRequest = { signOutConfirm = false },
            title = stringResource(R.string.account_sign_out_confirm_title),
            message = stringResource(R.string.account_sign_out_confirm_msg),
            confirmText = stringResource(R.string.account_sign_out),
            onConfirm = {
                signOutConfirm = false
                onSignOut()
                onBack()
            },
            dismissText = stringResource(R.string.btn_cancel),
        )
    }
}
