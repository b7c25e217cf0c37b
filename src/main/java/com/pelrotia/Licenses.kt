/*
 * Shows libraries grouped under headers in one lazy list. Each group adds a header row in the
 * primary colour, followed by one row per library with its name as the headline and the URL and
 * licence on two supporting lines. Group and Item only carry the strings that the screen displays.
 */
package com.pelrotia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The open-source licences screen: libraries grouped, each with its URL and licence. */
object Licenses {
    data class Group(val name: String, val items: List<Item>)
    data class Item(val name: String, val url: String, val license: String)

    @Composable
    fun LicensesScreen(groups: List<Group>, modifier: Modifier = Modifier) {
        LazyColumn(modifier, contentPadding = PaddingValues(vertical = 8.dp)) {
            // Group names are used as the header item keys, so each group needs a name that no
            // other group uses.
            groups.forEach { g ->
                item(key = g.name) {
                    Text(
                        g.name,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                // Library rows get no key, so the list tracks them by their position.
                items(g.items) { lib ->
                    ListItem(
                        headlineContent = { Text(lib.name) },
                        supportingContent = { Text(lib.url + "\n" + lib.license) },
                    )
                }
            }
        }
    }
}
