/*
 * Previews KmScaffold.Sub twice with identical arguments: a title, an empty back callback, and a
 * content lambda showing one Text.
 */
package com.pelrotia.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
private fun KmScaffoldSettingsPreview() {
    // The content lambda receives padding from the scaffold and applies it to the Box, so the text
    // is offset by the space the scaffold reports.
    KmScaffold.Sub(
        title = "Settings",
        onBack = {},
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) { Text("内容区域") }
    }
}

@Composable
@Preview
private fun KmScaffoldSettingsOuterPreview() {
    KmScaffold.Sub(
        title = "Settings",
        onBack = {},
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) { Text("内容区域") }
    }
}
