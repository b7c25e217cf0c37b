/*
 * Builds the detail screen for the Android Auto check card. It reads the installed Android Auto
 * version, shows it next to the supported major versions, and picks a set of action buttons from
 * the card's status. An OK card offers an upgrade only when CompatMatrix returns a target. A
 * WARNING card offers to upgrade or downgrade to the bundled version, chosen by compareVersions.
 * Any other status offers an install, plus a store button when one is available.
 */
package com.pelrotia.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrotia.R
import com.pelrotia.config.CompatMatrix
import com.pelrotia.deploy.AaInfo
import com.pelrotia.ui.theme.KmTheme

@Composable
fun AndroidAutoDetail(
    card: CheckCard,
    model: HomeViewModel,
) {
    val context = LocalContext.current
    // Keyed on card, so the version lookup runs again only when the card changes, not on every
    // recomposition; a null result is shown as the absent text below.
    val installed = remember(card) { AaInfo.androidAutoVersion(context) }

    // Joins the major field of each supported entry, so entries with majors 12 and 11 give "12 /
    // 11".
    val supportedRanges = CompatMatrix.SUPPORTED_AA_DESC.joinToString(" / "){it.major}

    val absentText = stringResource(R.string.detail_aa_value_absent)

    val tone = statusTone(card.status)
    // OK and WARNING each have their own word; every other status uses the absent wording.
    val statusWord = stringResource(
        when (card.status) {
            CheckStatus.OK -> R.string.detail_aa_status_ok
            CheckStatus.WARNING -> R.string.detail_aa_status_warn
            else -> R.string.detail_aa_status_absent
        },
    )

    DetailScaffold(
        tone = tone, verdict = statusWord,
        actions = {
            when (card.status) {
                CheckStatus.OK -> {
                    // A null target means nothing to upgrade to, so this branch then shows neither
                    // the button nor the caption.
                    val target = remember(card) { CompatMatrix.aaUpgradeTarget(installed)}
                    if (target != null) {
                        DetailPrimaryButton(
                            label = stringResource(R.string.detail_aa_upgrade_to, target),
                            onClick = { model.alignAndroidAuto() },
                        )
                        DetailCaption(text = stringResource(R.string.detail_aa_firstrun))
                    }
                }

                CheckStatus.WARNING -> {
                    // Upgrade wording appears only when a version is known and ranks below the
                    // bundled one: installed "11.2" against bundled "12.0" compares 11 with 12,
                    // giving -1. A null, equal or higher version gets the downgrade label.
                    val outdated = installed != null && compareVersions(installed, CompatMatrix.BUNDLED_AA) < 0
                    val label = stringResource(
                        if (outdated) R.string.detail_aa_upgrade_btn
                        else R.string.detail_aa_downgrade_btn,
                        CompatMatrix.BUNDLED_AA,
                    )
                    DetailPrimaryButton(
                        label = label,
                        onClick = { model.alignAndroidAuto() },
                    )
                    DetailCaption(text = stringResource(R.string.detail_aa_firstrun))
                }

                else -> {
                    // Otherwise offer to install the bundled Android Auto version.
                    DetailPrimaryButton(
                        label = stringResource(R.string.detail_aa_install_btn, CompatMatrix.BUNDLED_AA),
                        onClick = { model.installAndroidAuto() },
                    )
                    // The second button appears only when Installers.hasPlay reports true, and it
                    // opens the listing for AaInfo.PACKAGE.
                    if (Installers.hasPlay(context)) {
                        DetailSecondaryButton(
                            label = stringResource(R.string.detail_aa_play_btn),
                            onClick = { Installers.openPlay(context, AaInfo.PACKAGE) },
                        )
                    }
                    DetailCaption(text = stringResource(R.string.detail_aa_firstrun))
                }
            }
        },
    ) {
        DetailSectionCard(R.string.detail_aa_adapted_title) {
            // This row takes its colour and icon from the card's tone.
            CompareRow(
                R.string.detail_aa_yours_label,
                installed ?: absentText,
                themeColor(tone),
                icon(tone),
            )
            // The supported row is always drawn in the OK colour with a check mark, whatever the
            // card's status.
            CompareRow(
                R.string.detail_aa_adapted_label,
                supportedRanges,
                KmTheme.status.ok,
                Icons.Rounded.Check
            )
            Text(stringResource(R.string.detail_aa_why), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            // The maintenance line is left out entirely when LAST_VERIFIED is null.
            CompatMatrix.LAST_VERIFIED?.let {
                Text(stringResource(R.string.detail_aa_maintained, it), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}
@Composable
private fun CompareRow(labelRes: Int, value: String, color: Color, icon: ImageVector) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            stringResource(labelRes),
            modifier = Modifier.width(72.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Icon(
            imageVector = icon,
            modifier = Modifier.size(16.dp),
            contentDescription = null,
            tint = color
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

// Compares the numeric parts of two version strings; missing parts count as 0.
private fun compareVersions(a: String, b: String): Int {
    // Splits on runs of non-digits and drops empty pieces from leading separators, so "v12.3-beta"
    // becomes [12, 3]. Digit runs too large for Int become 0.
    val left = Regex("[^0-9]+").split(a, 0).filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: 0 }
    val right = Regex("[^0-9]+").split(b, 0).filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: 0 }
    // Missing parts are padded with 0, so "12" equals "12.0".
    for (i in 0 until maxOf(left.size, right.size)) {
        val x = left.getOrElse(i) { 0 }
        val y = right.getOrElse(i) { 0 }
        if (x != y) {
            // Returns the raw difference rather than -1 or 1; "12.3" against "12.10" gives 3 - 10
            // = -7. The caller only checks the sign.
            return x - y
        }
    }
    return 0
}
