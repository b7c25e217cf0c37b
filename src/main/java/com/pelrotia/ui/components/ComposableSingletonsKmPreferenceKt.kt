/*
 * Previews a KmPreferenceGroup holding one switch row and one arrow row. The first preview uses
 * fixed values, and the second binds the switch to local state. Every click callback is an empty
 * lambda.
 */
package com.pelrotia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Home
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
private fun ExamplePreferenceGroup() {
    KmPreferenceGroup(title = "示例分组") {
        // checked is fixed at true and onCheckedChange ignores its argument, so tapping the switch
        // cannot turn it off in this preview.
        KmSwitchPreference(
            title = "Enable mirror",
            subtitle = "OFF 时保持原生 AA",
            icon = Icons.Filled.Cast,
            checked = true,
            onCheckedChange = {},
        )
        // divider is false because this is the last row in the group, so no divider trails it.
        KmArrowPreference(
            title = "Home app",
            icon = Icons.Filled.Home,
            value = "Square Home",
            divider = false,
            onClick = {},
        )
    }
}

@Composable
@Preview
private fun StatefulExamplePreferenceGroup() {
    // remember keeps the flag across recompositions, and onCheckedChange writes the new value
    // back. That write triggers a recomposition, so in interactive preview the switch flips on
    // each tap.
    var enabled by remember { mutableStateOf(true) }
    KmPreferenceGroup(title = "示例分组") {
        KmSwitchPreference(
            title = "Enable mirror",
            subtitle = "OFF 时保持原生 AA",
            icon = Icons.Filled.Cast,
            checked = enabled,
            onCheckedChange = { enabled = it },
        )
        KmArrowPreference(
            title = "Home app",
            icon = Icons.Filled.Home,
            value = "Square Home",
            divider = false,
            onClick = {},
        )
    }
}
