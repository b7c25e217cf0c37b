/*
 * A single column, centred horizontally with 8 dp gaps, stacks the logo, the app name, the version
 * line and a licences row. The row's click is the only action, and it calls onLicenses so the
 * caller decides where to navigate.
 */
package com.pelrotia.ui.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotia.R

/** About: logo, app name and version, and the entry to the open-source licences. */
@Composable
fun AboutScreen(modifier: Modifier = Modifier, onLicenses: () -> Unit) {
    Column(
        modifier.padding(top = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo has no content description, so screen readers skip it.
        Image(painterResource(R.drawable.ic_about_logo), null, Modifier.size(96.dp))
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall)
        // The version text is passed as the format argument of the about_version resource.
        Text(
            stringResource(R.string.about_version, "1.0.0"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Padding comes before clickable, so the extra 24 dp gap lies outside the click area and
        // the ripple.
        ListItem(
            headlineContent = { Text(stringResource(R.string.title_licenses)) },
            modifier = Modifier.padding(top = 24.dp).clickable(onClick = onLicenses),
            trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) },
        )
    }
}
