/*
 * Shows a dialog listing every app that has a launcher activity, so the user can pick one package.
 * The list is loaded off the main thread. Tapping a row confirms that package at once, while the
 * dialog's confirm button hands over to manual entry instead. launchableApps queries the package
 * manager, keeps one entry per package, loads labels and 96-pixel icons, and sorts by lower-cased
 * label. PickerRow draws each entry with a radio button that marks currentPackage.
 */
package com.pelrotia.ui.settings

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.pelrotia.R
import com.pelrotia.ui.components.KmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * icon is null when loading or converting the app's icon failed; the row then keeps an empty 40dp
 * slot so the labels stay aligned.
 */
private data class AppEntry(val pkg: String, val label: String, val icon: ImageBitmap?)

/**
 * Picks one launchable app (or, when the default is null, "not set"); the manual-edit button hands
 * over to a text field for a package that has no launcher entry.
 */
@Composable
fun PackagePickerDialog(
    visible: Boolean,
    title: String,
    defIsNull: Boolean,
    notSetText: String,
    currentPackage: String?,
    onConfirm: (String?) -> Unit,
    onManualEdit: () -> Unit,
    onDismiss: () -> Unit,
) {
    /**
     * The return comes before any state is created, so a hidden dialog holds no app list, and each
     * time it is shown again it loads the list again.
     */
    if (!visible) return
    val ctx = LocalContext.current
    /**
     * Starts as an empty list so the dialog opens at once, showing only the "not set" row when
     * there is one. It recomposes when the IO load finishes.
     */
    val apps by produceState(emptyList<AppEntry>()) { value = withContext(Dispatchers.IO) { launchableApps(ctx) } }
    KmDialog(
        onDismissRequest = onDismiss,
        title = title,
        confirmText = stringResource(R.string.set_pkg_manual),
        onConfirm = onManualEdit,
        dismissText = stringResource(R.string.btn_cancel),
    ) {
        // The height cap keeps a long app list scrolling inside the dialog rather than growing it.
        LazyColumn(Modifier.heightIn(max = 400.dp)) {
            // Only a null default can be chosen as "not set": any other key reads its default back.
            if (defIsNull) item {
                PickerRow(notSetText, null, currentPackage == null) { onConfirm(null) }
            }
            // Keys are package names, which are unique because launchableApps keeps one entry per
            // package; LazyColumn rejects duplicate keys.
            items(apps, key = { it.pkg }) { app ->
                PickerRow(app.label, app.icon, app.pkg == currentPackage) { onConfirm(app.pkg) }
            }
        }
    }
}

@Composable
private fun PickerRow(label: String, icon: ImageBitmap?, selected: Boolean, onClick: () -> Unit) {
    // The whole row and its radio button call the same onClick, so tapping either confirms the
    // choice.
    ListItem(
        headlineContent = { Text(label) },
        modifier = Modifier.selectable(selected, onClick = onClick),
        leadingContent = { Box(Modifier.size(40.dp)) { icon?.let { Image(it, null, Modifier.size(40.dp)) } } },
        trailingContent = { RadioButton(selected = selected, onClick = onClick) },
    )
}

/**
 * Builds the picker's entries from every activity that answers the main launcher intent.
 */
private fun launchableApps(ctx: Context): List<AppEntry> {
    val pm = ctx.packageManager
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    // distinctBy keeps the first activity of each package, so an app with two launcher entries
    // appears once, under the first entry's label. Sorting on lowercase puts "alpha" before "Zoom"
    // regardless of case.
    return pm.queryIntentActivities(launcher, 0)
        .distinctBy { it.activityInfo.packageName }
        .map { ri ->
            AppEntry(
                ri.activityInfo.packageName,
                ri.loadLabel(pm).toString(),
                runCatching { ri.loadIcon(pm).toBitmap(96, 96).asImageBitmap() }.getOrNull(),
            )
        }
        .sortedBy { it.label.lowercase() }
}
