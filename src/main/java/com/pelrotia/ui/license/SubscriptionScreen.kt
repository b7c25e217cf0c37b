/*
 * Renders the subscription page as one scrollable column inside a sub-screen scaffold. A status
 * card shows text and colour derived from the license state, a second card always shows the same
 * value and thanks text, and a renew button appears only when the state calls for renewal. The
 * screen keeps no state of its own apart from scroll position: clicks go out through onRenew and
 * onBack, and the caller recomposes it with a new state.
 */
package com.pelrotia.ui.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrotia.R
import com.pelrotia.license.AccountInfo
import com.pelrotia.license.ExpiryNotice
import com.pelrotia.license.LicenseUiState
import com.pelrotia.ui.components.KmCard
import com.pelrotia.ui.components.KmScaffold

/**
 * Stateless apart from the remembered scroll state, so each new LicenseUiState passed in redraws
 * the status text and decides again whether the renew button is shown.
 */
@Composable
fun SubscriptionScreen(
    info: AccountInfo?,
    state: LicenseUiState,
    onRenew: () -> Unit,
    onBack: () -> Unit,
) {
    // Offer renewal once expired, or while an expiry notice is pending
    val showRenew = state is LicenseUiState.Expired ||
        (state is LicenseUiState.Active && state.notice != ExpiryNotice.None)
    // The scaffold's padding values are applied before fillMaxSize and the scroll, so content
    // stays clear of the scaffold's bars; the horizontal padding comes after the scroll, inside
    // the scrollable area.
    KmScaffold.Sub(stringResource(R.string.account_subscription), onBack) { values ->
        Column(
            Modifier.padding(values).fillMaxSize().verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Spacer(Modifier.height(16.dp))
            // Text and colour both come from the same state, so they always change together.
            KmCard(Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null content description leaves the icon to accessibility services as
                    // decoration, since the status text beside it carries the meaning.
                    Icon(
                        Icons.Filled.CardMembership,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.width(14.dp))
                    Text(
                        accountStatusText(state),
                        color = accountStatusColor(state),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // This card does not depend on the state and reads the same for every account.
            KmCard(Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        stringResource(R.string.subscription_value_title),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        stringResource(R.string.subscription_value_body),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        stringResource(R.string.subscription_thanks),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // For example, Active with ExpiryNotice.None hides the button, while Expired shows it;
            // any other state also hides it.
            if (showRenew) {
                Spacer(Modifier.height(16.dp))
                Button(onClick = onRenew, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.account_renew))
                }
            }
            // Bottom space so the last element does not sit flush against the screen edge when
            // scrolled to the end.
            Spacer(Modifier.height(24.dp))
        }
    }
}
