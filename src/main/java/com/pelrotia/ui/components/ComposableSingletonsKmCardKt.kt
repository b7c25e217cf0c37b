/*
 * Supplies two Compose previews, each rendering KmCard with a single padded Text as its content
 * lambda; neither keeps state nor passes callbacks.
 */
package com.pelrotia.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
@Preview
private fun KmCardWithNestedCardPreview() {
    KmCard(modifier = Modifier.padding(12.dp)) {
        // The Text gets its own 16 dp padding, separate from the 12 dp Modifier handed to KmCard.
        Text(text = "Card 内容", modifier = Modifier.padding(16.dp))
    }
}

@Composable
@Preview
private fun KmCardWithInnerCardPreview() {
    KmCard(modifier = Modifier.padding(12.dp)) {
        Text(text = "Card 内容", modifier = Modifier.padding(16.dp))
    }
}
