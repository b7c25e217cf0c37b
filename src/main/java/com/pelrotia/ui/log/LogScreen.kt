/*
 * Shows a filterable log viewer whose data comes from LogRepository and whose actions save or
 * share what is shown. refresh() checks root, then loads entries into state. The display list is
 * derived from entries, the search text and the minimum level, and that single list feeds the
 * rows, the auto-scroll, the save action and the share action. All mutable state lives in
 * LogScreen and is remembered across recompositions. Helper functions below map levels to labels
 * and colors, draw the scrollbar thumb and build the share intent.
 */
package com.pelrotia.ui.log

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.pelrotia.R
import com.pelrotia.log.LogEntry
import com.pelrotia.log.LogRepository
import com.pelrotia.ui.components.KmScaffold
import kotlinx.coroutines.launch

/**
 * The chip row iterates in this order, and filtering compares levels numerically with e.level >=
 * minLevel, which works because the android.util.Log constants grow with severity.
 */
private val LEVELS = listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR) // V D I W E (ascending severity)

/**
 * In-app log viewer with substring search, minimum-severity chips, per-level color,
 * refresh, save-to-Downloads and share. Newest entries at the bottom; requires root.
 */
@Composable
fun LogScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val isDark = isSystemInDarkTheme()

    // Holds the last dump. refresh replaces it as a whole and never edits it in place.
    val entries = remember { mutableStateOf<List<LogEntry>>(emptyList()) }
    // Starts true so the spinner, not an empty-state message, shows before the first load
    // finishes.
    val loading = remember { mutableStateOf(true) }
    // Starts true so the no-root message does not flash before the first check completes.
    val hasRoot = remember { mutableStateOf(true) }
    val filter = remember { mutableStateOf("") }
    // VERBOSE is the lowest entry in LEVELS, so this starting value lets every listed level pass
    // the filter.
    val minLevel = remember { mutableStateOf(Log.VERBOSE) }
    val listState = rememberLazyListState()

    // The root check runs before the dump. Without root, the entries are cleared, so save and
    // share then receive an empty list rather than stale lines.
    fun refresh() {
        scope.launch {
            loading.value = true
            hasRoot.value = LogRepository.hasRoot()
            entries.value = if (hasRoot.value) LogRepository.dump() else emptyList()
            loading.value = false
        }
    }

    // A Unit key runs this once when the screen enters composition. Later loads come only from the
    // refresh button.
    LaunchedEffect(Unit) { refresh() }

    // Recomputed only when entries, the query or the level changes. For example, with minLevel
    // WARN, an INFO entry is dropped, and the query " net " is trimmed to "net", which matches the
    // tag "Network" regardless of case. An empty query keeps every entry that passes the level
    // check.
    val display = remember(entries.value, filter.value, minLevel.value) {
        val q = filter.value.trim()
        entries.value.filter { e ->
            e.level >= minLevel.value &&
                    (q.isEmpty() ||
                            e.tag.contains(q, ignoreCase = true) ||
                            e.message.contains(q, ignoreCase = true))
        }
    }

    // keep the newest line in view as the filtered list changes / grows
    LaunchedEffect(display.size) {
        // Keyed on the size only, so a filter change that leaves the count unchanged does not
        // scroll again. An empty list is skipped because index -1 is not valid.
        if (display.isNotEmpty()) listState.scrollToItem(display.size - 1)
    }

    KmScaffold.Sub(
        title = stringResource(R.string.title_logs),
        onBack = onBack,
        actions = {
            IconButton(onClick = { refresh() }) {
                Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.log_refresh))
            }
            val saved = stringResource(R.string.log_saved)
            val saveFail = stringResource(R.string.log_save_failed)
            IconButton(onClick = {
                scope.launch {
                    // Saves the filtered display list, not every entry. A null location selects
                    // the failure text; otherwise the toast shows the saved text followed by the
                    // location.
                    val loc = LogRepository.saveToDownloads(ctx, display)
                    Toast.makeText(
                        ctx,
                        loc?.let { "$saved $it" } ?: saveFail,
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }) {
                Icon(Icons.Filled.Download, contentDescription = stringResource(R.string.log_save))
            }
            IconButton(onClick = { scope.launch { share(ctx, display) } }) {
                Icon(Icons.Filled.Share, contentDescription = stringResource(R.string.log_share))
            }
        },
    ) { innerPadding ->
        Column(Modifier.fillMaxSize().padding(innerPadding)) {
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = filter.value,
                onValueChange = { filter.value = it },
                placeholder = { Text(stringResource(R.string.log_search)) },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
            )
            // Setting the minimum interactive size to zero lets the chips take their own height,
            // instead of being padded out to Material's default touch-target size.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    for (lvl in LEVELS) {
                        val selected = minLevel.value == lvl
                        // The chips act as a single minimum-severity selector. Tapping W shows W
                        // and E, and tapping W again resets to VERBOSE so that everything shows.
                        FilterChip(
                            selected = selected,
                            onClick = { minLevel.value = if (selected) Log.VERBOSE else lvl },
                            label = { Text(levelLabel(lvl), color = colorFor(lvl, isDark)) },
                        )
                    }
                }
            }
            // weight(1f) gives this panel all the height left under the search field and the chip
            // row.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
                color = MaterialTheme.colorScheme.surface,
                shape = MaterialTheme.shapes.medium,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // Order matters: loading wins over everything else, then missing root, then an
                    // empty filter result. This way "no root" and "nothing matches" show different
                    // messages.
                    when {
                        loading.value ->
                            CircularProgressIndicator()
                        !hasRoot.value ->
                            EmptyState(Icons.Filled.Lock, stringResource(R.string.log_no_root))
                        display.isEmpty() ->
                            EmptyState(Icons.Filled.Search, stringResource(R.string.log_empty))
                        else -> LazyColumn(
                            state = listState,
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScrollbar(
                                    listState,
                                    MaterialTheme.colorScheme.outline,
                                )
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                        ) {
                            items(display) { e ->
                                LogRow(e, isDark)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EmptyState(icon: ImageVector, text: String) {
    Column(
        modifier = Modifier.padding(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null description marks the icon as decorative, since the text below carries the
        // meaning.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(12.dp))
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
    }
}

/**
 * The else branch labels ERROR and any other level, such as ASSERT, as "E".
 */
private fun levelLabel(level: Int): String = when (level) {
    Log.VERBOSE -> "V"; Log.DEBUG -> "D"; Log.INFO -> "I"; Log.WARN -> "W"; else -> "E"
}

/** Theme-aware per-level color. */
private fun colorFor(level: Int, dark: Boolean): Color = when (level) {
    // The chip labels and the row text share this mapping, so each chip's color matches the rows
    // it filters.
    Log.VERBOSE -> if (dark) Color(0xFF9E9E9E) else Color(0xFF616161)        // verbose: grey
    Log.DEBUG -> if (dark) Color(0xFF4FC3F7) else Color(0xFF1565C0)        // debug: blue
    Log.INFO -> if (dark) Color(0xFF81C784) else Color(0xFF2E7D32)        // info: green
    Log.WARN -> if (dark) Color(0xFFFFB74D) else Color(0xFFE65100)        // warn: orange
    Log.ERROR -> if (dark) Color(0xFFE57373) else Color(0xFFC62828)        // error: red
    else -> if (dark) Color(0xFFFF5252) else Color(0xFFB71C1C)     // anything else: strong red
}

@Composable
private fun LogRow(e: LogEntry, isDark: Boolean) {
    // Builds one flat string per entry (time, level character, "tag:", message) and shows it in
    // monospace so that the columns line up.
    val line = "${e.time} ${e.levelChar} ${e.tag}: ${e.message}"
    Text(
        line,
        fontFamily = FontFamily.Monospace,
        fontSize = 12.sp,
        color = colorFor(e.level, isDark),
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
    )
}

/**
 * Draw a vertical scrollbar thumb on the trailing edge of the list, sized and
 * positioned from the current scroll state. Hidden when the content fits on one screen.
 */
private fun Modifier.verticalScrollbar(
    state: LazyListState,
    color: Color,
    width: Dp = 5.dp,
): Modifier = drawWithContent {
    // The content is drawn first so the thumb paints over the rows.
    drawContent()
    val total = state.layoutInfo.totalItemsCount
    val visible = state.layoutInfo.visibleItemsInfo
    // No thumb is drawn when every item is visible or when nothing has been laid out yet.
    if (total > visible.size && visible.isNotEmpty()) {
        val first = visible.first().index
        // The thumb height is the visible share of the item count, with a floor of 28dp. For
        // example, a 1000px list showing 20 of 200 items gets a 100px thumb.
        val thumbH = maxOf(size.height * (visible.size.toFloat() / total), 28.dp.toPx())
        // The track is the distance the thumb's top can move, and it is clamped at zero if the
        // thumb fills the height.
        val travel = maxOf(size.height - thumbH, 0f)
        // The position is based on item index, not pixels. With the first visible index 90, 200
        // items and 20 visible, frac is 90/180 = 0.5, so the thumb's top sits at 450px on a 1000px
        // list with a 100px thumb. The max with 1 guards the division.
        val frac = first.toFloat() / maxOf(total - visible.size, 1)
        drawRoundRect(
            color = color,
            topLeft = Offset(size.width - width.toPx(), travel * frac),
            size = Size(width.toPx(), thumbH),
            cornerRadius = CornerRadius(width.toPx() / 2f),
        )
    }
}

/**
 * Exports the given entries to a file and hands it to a chooser through a content URI. The
 * authority packageName + ".fileprovider" must match a FileProvider declared with that authority,
 * and the file must lie inside its configured paths, or getUriForFile throws.
 */
private suspend fun share(ctx: Context, entries: List<LogEntry>) {
    val file = LogRepository.exportToFile(ctx, entries)
    val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Grants the receiving app read access to the content URI. Without it, the target cannot
        // open the stream.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when ctx is not an Activity context.
    ctx.startActivity(
        Intent.createChooser(send, ctx.getString(R.string.log_share))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}
