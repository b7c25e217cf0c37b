/*
 * Previews KmTopAppBar twice with the same title and an empty back callback. A third preview
 * renders the back-arrow Icon on its own.
 */
package com.pelrotia.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.pelrotia.R

@Composable
@Preview
private fun KmTopAppBarMirrorSettingsPreview() {
    KmTopAppBar(
        title = "Mirror settings",
        onBack = {},
    )
}

@Composable
@Preview
private fun KmTopAppBarMirrorSettingsPreview2() {
    KmTopAppBar(
        title = "Mirror settings",
        onBack = {},
    )
}

@Preview
@Composable
private fun KmTopAppBarBackIcon() {
    // The AutoMirrored ArrowBack icon flips in right-to-left layouts. contentDescription is read
    // from R.string.action_back, so screen readers announce the localized label.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.action_back)
    )
}
