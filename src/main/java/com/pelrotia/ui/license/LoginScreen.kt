package com.pelrotia.ui.license

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotia.R
import com.pelrotia.license.GateReason
import com.pelrotia.license.LicenseController
import com.pelrotia.license.LicenseState
import com.pelrotia.ui.components.KmScaffold
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    controller: LicenseController,
    activity: Activity,
    onBack: () -> Unit,
) {
    // State is held with remember, not rememberSaveable, so phase, the add-account guard and the
    // nonce all reset when the activity is recreated.
    var phase by remember { mutableStateOf<LoginPhase>(LoginPhase.Idle) }
    // One-shot guard for the sign-in dead-end: when NO_GOOGLE_ACCOUNT first
    // hits, open the system "add account" settings once and silently re-probe
    // when the user returns. If it's STILL gated after we already did that,
    // the second hit reports Failed. Reset on every fresh sign-in tap.
    var addAccountTried by remember { mutableStateOf(false) }
    // Bumped each time the add-account Settings screen returns. The retry
    // re-probe runs in an effect keyed on this nonce.
    var retryNonce by remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()
    // The result is ignored; only the return itself matters.
    val addAccount = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Runs on any return, whatever the result code, since backing out of Settings may still
        // have added an account; the effect keyed on the nonce decides by re-probing.
        retryNonce++
    }

    // Map every controller outcome to a user-facing STATE so the UI never looks
    // stuck. Entitled -> back. Each failure gives a message.
    fun handle(s: LicenseState) {
        // Every branch either leaves the screen or sets a phase other than Busy, so a completed
        // call never leaves the spinner showing. The only exception is a successful launch of the
        // add-account screen, which stays Busy until the user returns.
        when (s) {
            is LicenseState.Entitled -> onBack()
            is LicenseState.Gated -> when (s.reason) {
                GateReason.WRONG_DEVICE -> phase = LoginPhase.NeedTransfer(R.string.login_device_conflict)
                // This device's seat was transferred away: offer to move it
                // back rather than a dead "blocked" end-state.
                GateReason.DEVICE_INACTIVE -> phase = LoginPhase.NeedTransfer(R.string.login_transferred_away)
                // A lapsed subscription is a renewal problem, not a sign-in or
                // device problem: no transfer offer here.
                GateReason.ENTITLEMENT_EXPIRED -> phase = LoginPhase.Failed(R.string.mirror_locked_expired)
                // Once: offer to add a Google account and re-probe on return. A
                // second hit is a real dead-end and shows an error.
                GateReason.NO_GOOGLE_ACCOUNT ->
                    if (!addAccountTried) {
                        // Set before launching so that a launch failure also counts as the one
                        // attempt.
                        addAccountTried = true
                        val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
                            .putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                        // The launch may throw; then report the dead-end instead of waiting.
                        if (runCatching { addAccount.launch(intent) }.isFailure) {
                            // Without this the screen would stay Busy, because no result ever
                            // arrives to bump the nonce.
                            phase = LoginPhase.Failed(R.string.login_no_account)
                        }
                    } else phase = LoginPhase.Failed(R.string.login_no_account)
                else -> phase = LoginPhase.Failed(R.string.login_failed)
            }
            else -> phase = LoginPhase.Failed(R.string.login_failed)
        }
    }

    // Keyed on the nonce so each return from the add-account screen restarts this effect once. The
    // initial composition runs it with 0, which the guard skips; without the guard every first
    // show of the screen would start a sign-in.
    LaunchedEffect(retryNonce) {
        if (retryNonce > 0) {
            phase = LoginPhase.Busy
            // This re-probe does not reset addAccountTried, so if it comes back NO_GOOGLE_ACCOUNT
            // again, handle reports Failed instead of reopening Settings in a loop.
            handle(controller.signInActivate(activity))
        }
    }

    KmScaffold.Sub(
        stringResource(R.string.login_title),
        onBack,
    ) { pad ->
        Column(
            modifier = Modifier
                .padding(pad)
                .fillMaxSize()
                .padding(horizontal = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weights 0.7 and 1 split the free space so the logo block sits above centre and
            // the actions stay toward the bottom.
            Spacer(Modifier.weight(0.7f))
            Image(
                painter = painterResource(R.drawable.ic_about_logo),
                contentDescription = stringResource(R.string.app_name),
                modifier = Modifier
                    .size(80.dp)
                    .shadow(6.dp, RoundedCornerShape(20.dp), clip = true),
            )
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.app_name),
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                stringResource(R.string.login_value_prop),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.weight(1f))

            (phase as? LoginPhase.Failed)?.let {
                Text(
                    stringResource(it.msgRes),
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                )
            }

            val transfer = phase as? LoginPhase.NeedTransfer
            if (transfer != null) {
                Text(
                    stringResource(transfer.msgRes),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                )
                // The button has no enabled guard. It is hidden as soon as phase becomes Busy,
                // because the sign-in button replaces it, and that is what prevents a second tap.
                Button(
                    onClick = {
                        phase = LoginPhase.Busy
                        scope.launch {
                            // The transfer outcome goes through the same mapping as sign-in, so a
                            // second conflict shows the transfer offer again and an expired
                            // entitlement shows its message.
                            val r = controller.transfer(activity)
                            handle(r)
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    content = { Text(stringResource(R.string.btn_transfer)) },
                )
            } else {
                // Primary action: sign in and activate this device.
                Button(
                    onClick = {
                        addAccountTried = false // fresh attempt -> a real add-account dead-end gets exactly one retry
                        phase = LoginPhase.Busy
                        scope.launch {
                            // The coroutine lives in the composition scope, so leaving the screen
                            // cancels an in-flight sign-in and handle is never called.
                            val r = controller.signInActivate(activity)
                            handle(r)
                        }
                    },
                    enabled = phase !is LoginPhase.Busy, // no double-tap while busy
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                ) {
                    // While busy the label is replaced by the spinner, so the button keeps its
                    // height and the layout does not jump.
                    if (phase is LoginPhase.Busy) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(stringResource(R.string.login_with_google), fontSize = 15.sp)
                    }
                }
            }

            Spacer(Modifier.height(14.dp))
            Text(
                stringResource(R.string.login_why),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(28.dp))
        }
    }
}
