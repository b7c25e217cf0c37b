package com.pelrotia.ui.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.pelrotia.Licenses
import com.pelrotia.OssReader

/** The licences screen reading its own groups; [Licenses.LicensesScreen] draws them. */
@Composable
fun LicensesScreen(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // Read once when this enters composition; recompositions reuse the same groups.
    val groups = remember { OssReader.readGroups(ctx) }
    Licenses.LicensesScreen(groups, modifier)
}
