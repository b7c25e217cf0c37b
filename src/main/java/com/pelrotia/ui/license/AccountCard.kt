/*
 * Renders an account card that switches between a signed-out layout with a sign-in button and a
 * signed-in layout with avatar, name and license status. A signed-out flag derived from the
 * LicenseUiState both disables the card click and picks the layout. accountStatusText and
 * accountStatusColor map the same state to the status line's text and colour, and are composable
 * because they read string resources and theme colours.
 */
package com.pelrotia.ui.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelrotia.R
import com.pelrotia.license.AccountInfo
import com.pelrotia.license.ExpiryNotice
import com.pelrotia.license.LicenseUiState
import com.pelrotia.license.daysUntil
import com.pelrotia.ui.components.KmCard

/**
 * Card de cont. Cand e autentificat, atingerea cardului apeleaza onCardClick si
 * afiseaza avatarul si numele + statusul abonamentului; cand e deconectat,
 * avatar generic, textul de deconectare si butonul de conectare.
 */
@Composable
fun AccountCard(
    state: LicenseUiState,
    info: AccountInfo?,
    onSignIn: () -> Unit,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // WrongDevice is treated like SignedOut, so it also gets the sign-in button and a card that
    // cannot be tapped.
    val signedOut = state is LicenseUiState.SignedOut || state is LicenseUiState.WrongDevice
    KmCard(
        modifier = modifier.fillMaxWidth(),
        // Cand e deconectat, cardul nu poate fi apasat; conectarea se face doar din buton.
        onClick = if (signedOut) null else onCardClick,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            if (signedOut) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Passing null here forces the generic avatar, even when an AccountInfo was
                    // supplied.
                    AccountAvatar(info = null, size = 40.dp)
                    Spacer(Modifier.width(14.dp))
                    Text(
                        text = stringResource(R.string.account_signed_out),
                        fontSize = 15.sp,
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(Modifier.height(14.dp))
                Button(
                    onClick = onSignIn,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.account_sign_in)) }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AccountAvatar(info = info, size = 44.dp)
                    Spacer(Modifier.width(14.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        // The name falls back from displayName to email, then to the generic
                        // account label, which is also what a null info shows.
                        Text(
                            text = info?.displayName ?: info?.email ?: stringResource(R.string.account_label),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.height(2.dp))
                        // Text and colour are both derived from the same state, so an Active state
                        // with an Urgent notice shows its days-left text in the error colour.
                        Text(
                            text = accountStatusText(state),
                            fontSize = 13.sp,
                            color = accountStatusColor(state),
                        )
                    }
                    // The chevron is decorative, so it has a null contentDescription.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * The when has no else branch, so the compiler requires a branch for every LicenseUiState case.
 * The Active days count is recomputed from the current clock on each recomposition.
 */
@Composable
fun accountStatusText(state: LicenseUiState): String = when (state) {
    is LicenseUiState.SignedOut, LicenseUiState.WrongDevice ->
        stringResource(R.string.account_signed_out)
    is LicenseUiState.Active ->
        stringResource(
            R.string.account_status_active,
            daysUntil(System.currentTimeMillis(), state.entitlementExp),
        )
    // Expired shows a fixed string with no date or day count.
    LicenseUiState.Expired -> stringResource(R.string.account_status_expired)
}

/**
 * Expired always gets the error colour, and Active gets it only with an Urgent notice. Every other
 * case, including signed-out states, gets primary.
 */
@Composable
fun accountStatusColor(state: LicenseUiState): Color = when {
    state is LicenseUiState.Expired -> MaterialTheme.colorScheme.error
    state is LicenseUiState.Active && state.notice == ExpiryNotice.Urgent -> MaterialTheme.colorScheme.error
    else -> MaterialTheme.colorScheme.primary
}
