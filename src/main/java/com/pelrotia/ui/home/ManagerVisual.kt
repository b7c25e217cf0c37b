/*
 * Renders a setup guide that lists each supported root manager as a tappable card, built from a
 * fixed table of name, logo, tint and ordered step strings. defaultExpanded turns a detected
 * manager into the section to open first, or null when the table has no entry for it. ManagerGuide
 * holds the open section as a single nullable value, so at most one card shows its steps at a
 * time. That value is reset whenever the caller passes a different starting section.
 */
package com.pelrotia.ui.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrotia.R
import com.pelrotia.deploy.RootEnv
import com.pelrotia.ui.components.KmCard

/**
 * Display data for one manager; steps are string resource ids shown in list order and numbered
 * from 1, and the annotation lets Compose treat instances as stable.
 */
@Immutable
private data class ManagerVisual(
    @StringRes val name: Int,
    @DrawableRes val logo: Int,
    val accent: Color,
    val steps: List<Int>,
)

/** The root managers the guide covers, in the order shown. */
private val MANAGERS = mapOf(
    RootEnv.RootManager.MAGISK to ManagerVisual(
        R.string.mgr_magisk, R.drawable.ic_mgr_magisk, Color(0xFF00AF9C),
        listOf(R.string.guide_magisk_open, R.string.guide_step_allow, R.string.guide_magisk_zygisk),
    ),
    RootEnv.RootManager.KERNELSU to ManagerVisual(
        R.string.mgr_kernelsu, R.drawable.ic_mgr_kernelsu, Color(0xFF5C6BC0),
        listOf(R.string.guide_ksu_open, R.string.guide_step_allow, R.string.guide_step_zygisk_module),
    ),
    RootEnv.RootManager.APATCH to ManagerVisual(
        R.string.mgr_apatch, R.drawable.ic_mgr_apatch, Color(0xFFD81B60),
        listOf(R.string.guide_apatch_open, R.string.guide_step_allow, R.string.guide_step_zygisk_module),
    ),
)

/** The guide section to open first: the detected manager's, or none when it is not one of them. */
fun defaultExpanded(rootKind: RootEnv.RootManager?): RootEnv.RootManager? = rootKind?.takeIf { it in MANAGERS }

/** How to grant root in each manager; one section open at a time, starting with [expanded]. */
@Composable
fun ManagerGuide(expanded: RootEnv.RootManager?) {
    // Keyed on expanded, so a new argument discards the user's current choice and restarts from
    // it; with the same argument, toggles survive recomposition.
    var open by remember(expanded) { mutableStateOf(expanded) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // mapOf keeps insertion order, so the cards appear in the order the entries are written
        // above.
        MANAGERS.forEach { (kind, visual) ->
            KmCard(modifier = Modifier.fillMaxWidth(), onClick = { open = if (open == kind) null else kind }) {
                // The steps go in the same padded column as the header row, so an opened card
                // grows downward inside its own card.
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // No content description is set, because the bold name beside the logo
                        // already labels the card.
                        Icon(painterResource(visual.logo), null, Modifier.size(28.dp), tint = visual.accent)
                        // weight(1f) makes the name take the leftover width, which pushes the
                        // chevron to the row's end.
                        Text(
                            stringResource(visual.name),
                            modifier = Modifier.padding(start = 12.dp).weight(1f),
                            fontWeight = FontWeight.Bold,
                        )
                        // The chevron points up for the open card and down for every closed one.
                        Icon(if (open == kind) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null)
                    }
                    // Steps are composed only for the open card; closed cards show just their
                    // header.
                    if (open == kind) {
                        // The number comes from the list index plus one, so the second step, i =
                        // 1, is shown as "2. " followed by its text.
                        visual.steps.forEachIndexed { i, step ->
                            Text("${i + 1}. ${stringResource(step)}", style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }
    }
}
