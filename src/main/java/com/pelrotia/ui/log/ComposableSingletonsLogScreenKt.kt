/*
 * Small composables for the log screen: refresh, download and share icons plus the search hint
 * text. Each one reads its label from a string resource, so the wording follows the app's locale.
 */
package com.pelrotia.ui.log

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelrotia.R

/**
 * The string resource becomes the icon's content description, which accessibility services read
 * aloud.
 */
@Composable
internal fun refreshIcon() = Icon(Icons.Filled.Refresh, stringResource(R.string.log_refresh))

/**
 * The hint color comes from the current MaterialTheme, so it follows the light or dark scheme of
 * the enclosing theme.
 */
@Composable
internal fun searchHintText() = Text(
    stringResource(R.string.log_search_hint),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
)

@Composable
internal fun downloadIcon() = Icon(Icons.Filled.Download, stringResource(R.string.log_download))

@Composable
internal fun shareIcon() = Icon(Icons.Filled.Share, stringResource(R.string.log_share))
