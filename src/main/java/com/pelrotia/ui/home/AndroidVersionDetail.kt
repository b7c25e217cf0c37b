/*
 * Renders a detail screen that compares the device's Android version with the verified
 * compatibility set. The device API level and each entry of CompatMatrix.VERIFIED_SDK are mapped
 * to a major version through SDK_TO_MAJOR. A tone and verdict go to DetailScaffold, which holds
 * two section cards: a row of version chips and three fixed ROM tiers. VersionChip marks verified
 * and current versions, and SystemTier draws one icon-title-description row.
 */
package com.pelrotia.ui.home

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotia.R
import com.pelrotia.config.CompatMatrix
import com.pelrotia.ui.theme.KmTheme

// API level → Android 主版本号。
private val SDK_TO_MAJOR = mapOf(
    31 to 12, 32 to 12, 33 to 13, 34 to 14, 35 to 15, 36 to 16, 37 to 17,
)

@Composable
fun AndroidVersionDetail() {
    val sdk = Build.VERSION.SDK_INT
    // API levels missing from SDK_TO_MAJOR are dropped. Levels that share a major, such as 31 and
    // 32 both giving 12, collapse into one entry through toSet.
    val verifiedMajors = CompatMatrix.VERIFIED_SDK.mapNotNull { SDK_TO_MAJOR[it] }.toSet()
    // This is null when the API level is below 31 or above 37, and then no chip is marked current.
    val current = SDK_TO_MAJOR[sdk]
    // The verdict checks the raw API level, not the major. A device on 32 with only 31 verified
    // reads as untested, while its chip 12 still shows as verified.
    val inMatrix = sdk in CompatMatrix.VERIFIED_SDK
    // 展示范围：从 12 到（已验证矩阵、本机版本、16）中的最大值，逐个列全。
    val lo = 12
    // For example, current 17 with a verified maximum of 15 gives hi = 17, so the chips run
    // 12..17. A null current or an empty matrix falls back to 16, so hi is never below 16.
    val hi = maxOf(16, current ?: 16, verifiedMajors.maxOrNull() ?: 16)
    val versions = (lo..hi).toList()

    DetailScaffold(
        tone = if (inMatrix) DetailTone.OK else DetailTone.WARN,
        verdict = stringResource(
            if (inMatrix) R.string.detail_android_status_verified else R.string.detail_android_status_untested,
        ),
    ) {
        DetailSectionCard(R.string.detail_android_range_title) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Every version in the range gets a chip, including ones that are neither verified
                // nor current.
                versions.forEach { v ->
                    VersionChip(
                        version = v,
                        ok = v in verifiedMajors,
                        current = current != null && v == current,
                    )
                }
            }
            Text(stringResource(R.string.detail_android_range_note), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }

        DetailSectionCard(R.string.detail_android_rom_title) {
            // The three tiers are static and do not depend on sdk. Only their string resources and
            // status colors vary.
            SystemTier(Icons.Rounded.CheckCircle, KmTheme.status.ok, stringResource(R.string.detail_android_rom_recommended), stringResource(R.string.detail_android_rom_recommended_desc))
            SystemTier(Icons.Rounded.Error, KmTheme.status.blocked, stringResource(R.string.detail_android_rom_unsupported), stringResource(R.string.detail_android_rom_unsupported_desc))
            SystemTier(Icons.Rounded.Help, KmTheme.status.warning, stringResource(R.string.detail_android_rom_note), stringResource(R.string.detail_android_rom_note_desc))
        }
    }
}

@Composable
private fun VersionChip(version: Int, ok: Boolean, current: Boolean) {
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here: the content is clipped to the shape first, then the background
    // fills it, and the border is drawn over it.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(if (ok) KmTheme.status.ok.copy(alpha = 0.18f) else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
            .then(if (current) Modifier.border(3.dp, MaterialTheme.colorScheme.outline, shape) else Modifier)
            .padding(horizontal = if (current) 16.dp else 14.dp, vertical = if (current) 11.dp else 9.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = version.toString(),
                fontSize = 16.sp,
                fontWeight = if (ok || current) FontWeight.SemiBold else FontWeight.Medium,
                color = if (ok) KmTheme.status.ok else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Verified chips add a small check under the number, so they are taller than the
            // others. The Row centers them vertically.
            if (ok) {
                Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(11.dp), tint = KmTheme.status.ok)
            }
        }
    }
}

@Composable
private fun SystemTier(icon: ImageVector, tint: Color, title: String, desc: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so only the title text carries the tier's meaning.
        Icon(icon, null, modifier = Modifier.size(22.dp), tint = tint)
        Column {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(desc, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
