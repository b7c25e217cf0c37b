/*
 * Builds a scrollable Compose settings screen in which every row reads its starting value from the
 * SharedPreferences returned by KmDisplayConfig.prefs and writes each change back at once under
 * the entry's key. Each private row helper keeps its value in remembered Compose state, shows it
 * through KmSwitchPreference or KmArrowPreference, and updates both that state and the preference
 * when the user commits. Free-text rows share EditDialog, and fixed-choice rows build a radio list
 * from ChoiceRow inside KmDialog. Booleans are written with putBoolean, while numbers, package
 * names, command lists and choice values are all written as strings with putString.
 */
package com.pelrotia.ui.settings

import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Crop54
import androidx.compose.material.icons.filled.FormatSize
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import com.pelrotia.R
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.service.ProjectionWallpaperStore
import com.pelrotia.ui.components.KmArrowPreference
import com.pelrotia.ui.components.KmDialog
import com.pelrotia.ui.components.KmPreferenceGroup
import com.pelrotia.ui.components.KmSwitchPreference
import com.pelrotia.ui.theme.TabLayout

@Composable
fun SettingsTab(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // Remembered so the preferences object is looked up once when the screen enters composition,
    // not again on every recomposition.
    val prefs = remember { KmDisplayConfig.prefs(ctx) }
    Column(
        modifier
            .fillMaxSize()
            .padding(top = TabLayout.ContentInsetTop)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first group has no title; its last row passes showDivider = false so no divider is
        // drawn under the group's final entry.
        KmPreferenceGroup {
            SwitchPref(
                prefs,
                KmDisplayConfig.EnableMirror,
                stringResource(R.string.set_enable_mirror),
                stringResource(R.string.set_enable_mirror_sum),
                Icons.Filled.Cast,
            )
            // The two package rows differ only in defIsNull and the text shown when no package is
            // set, which PackagePickerDialog receives to decide how an empty choice is presented.
            PackagePref(
                prefs,
                KmDisplayConfig.StartupApp,
                stringResource(R.string.set_startup_app),
                stringResource(R.string.set_startup_app_sum),
                defIsNull = false,
                notSetText = stringResource(R.string.set_pkg_none),
                icon = Icons.Filled.Apps,
            )
            PackagePref(
                prefs,
                KmDisplayConfig.HomeApp,
                stringResource(R.string.set_home_app),
                stringResource(R.string.set_home_app_sum),
                defIsNull = true,
                notSetText = stringResource(R.string.set_home_follow),
                icon = Icons.Filled.Home,
            )
            IntPref(
                prefs,
                KmDisplayConfig.DisplayDpi,
                stringResource(R.string.set_dpi),
                stringResource(R.string.set_dpi_default_hint),
                Icons.Filled.FormatSize,
            )
            IntPref(
                prefs,
                KmDisplayConfig.KeepAliveSeconds,
                stringResource(R.string.set_keep_alive),
                stringResource(R.string.set_keep_alive_sum),
                Icons.Filled.Timer,
            )
            ImePolicyPref(prefs, Icons.Filled.Keyboard)
            SwitchPref(
                prefs,
                KmDisplayConfig.SquareCorners,
                stringResource(R.string.set_square_corners),
                stringResource(R.string.set_square_corners_sum),
                Icons.Filled.Crop54,
            )
            ProjectionWallpaperPref(prefs, Icons.Filled.Wallpaper, showDivider = false)
        }
        // The shell group holds two multi-line command lists; the last row again turns off its
        // divider.
        KmPreferenceGroup(title = stringResource(R.string.set_group_shell)) {
            ArrayStringPref(
                prefs,
                KmDisplayConfig.CreateVirtualDisplayBefore,
                stringResource(R.string.set_exec_before),
                stringResource(R.string.set_exec_before_sum),
                Icons.Filled.Terminal,
            )
            ArrayStringPref(
                prefs,
                KmDisplayConfig.DestroyVirtualDisplayAfter,
                stringResource(R.string.set_exec_after),
                stringResource(R.string.set_exec_after_sum),
                Icons.Filled.Terminal,
                showDivider = false,
            )
        }
        // Gives the end of the scrolled content some bottom space.
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun SwitchPref(
    prefs: SharedPreferences,
    cfg: KmDisplayConfig<Boolean>,
    title: String,
    summary: String,
    icon: ImageVector,
    showDivider: Boolean = true,
) {
    // The state is seeded once from prefs with an unkeyed remember, so a change to the same key
    // made elsewhere shows here only after this row leaves and re-enters composition.
    var v by remember { mutableStateOf(cfg.get(prefs)) }
    KmSwitchPreference(title, Modifier, icon, summary, v, showDivider) {
        v = it
        prefs.edit { putBoolean(cfg.key, it) }
    }
}

@Composable
private fun IntPref(
    prefs: SharedPreferences,
    cfg: KmDisplayConfig<Int>,
    title: String,
    summary: String,
    icon: ImageVector,
    showDivider: Boolean = true,
) {
    // The stored value is shown as text in the arrow row; tapping the row only raises the editing
    // flag, and EditDialog does the rest.
    var v by remember { mutableStateOf(cfg.get(prefs)) }
    var editing by remember { mutableStateOf(false) }
    KmArrowPreference(title, Modifier, icon, summary, v.toString(), showDivider) {
        editing = true
    }
    // On confirm the trimmed text is parsed, and anything that fails keeps the old value: an empty
    // field, or "99999999999", which overflows Int so toIntOrNull returns null. In both cases the
    // old number is written back as a string and the dialog closes.
    EditDialog(
        visible = editing,
        title = title,
        value = v.toString(),
        keyboard = KeyboardType.Number,
        inputSingleLine = true,
        onConfirm = { s ->
            val n = s.trim().toIntOrNull() ?: v
            v = n
            prefs.edit { putString(cfg.key, n.toString()) }
            editing = false
        },
        onDismiss = { editing = false },
    )
}

@Composable
private fun PackagePref(
    prefs: SharedPreferences,
    cfg: KmDisplayConfig<String?>,
    title: String,
    summary: String,
    defIsNull: Boolean,
    notSetText: String,
    icon: ImageVector,
    showDivider: Boolean = true,
) {
    val ctx = LocalContext.current
    var v by remember { mutableStateOf(cfg.get(prefs)) }
    var picking by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf(false) }
    // Keyed on v, so the label lookup runs only when the package changes. A null or blank value
    // yields null, and the row then shows notSetText. If the package isn't installed,
    // getApplicationInfo throws NameNotFoundException, runCatching turns that into null, and the
    // raw package name is shown instead.
    val pkgDisplay = remember(v) {
        if (v.isNullOrBlank()) null else runCatching {
            ctx.packageManager.getApplicationLabel(
                ctx.packageManager.getApplicationInfo(v!!, 0)
            ).toString()
        }.getOrNull() ?: v
    }
    KmArrowPreference(
        title, Modifier, icon, summary, pkgDisplay ?: notSetText, showDivider,
    ) { picking = true }

    // A null or blank selection clears v to null but is stored as an empty string rather than
    // removing the key. Choosing manual entry closes the picker before opening EditDialog, so the
    // two dialogs are never shown together.
    PackagePickerDialog(
        visible = picking,
        title = title,
        defIsNull = defIsNull,
        notSetText = notSetText,
        currentPackage = v,
        onConfirm = { sel ->
            v = sel?.takeIf { it.isNotBlank() }
            prefs.edit { putString(cfg.key, sel ?: "") }
            picking = false
        },
        onManualEdit = { picking = false; editing = true },
        onDismiss = { picking = false },
    )

    // Text typed by hand is stored exactly as entered, without trimming; a blank entry shows as
    // not set because v becomes null.
    EditDialog(
        visible = editing,
        title = title,
        value = v ?: "",
        keyboard = KeyboardType.Text,
        inputSingleLine = true,
        onConfirm = { s ->
            v = s.ifBlank { null }
            prefs.edit { putString(cfg.key, s) }
            editing = false
        },
        onDismiss = { editing = false },
    )
}

@Composable
private fun ArrayStringPref(
    prefs: SharedPreferences,
    cfg: KmDisplayConfig<Array<String>>,
    title: String,
    summary: String,
    icon: ImageVector,
    showDivider: Boolean = true,
) {
    // The stored array is copied into a List, so the state and joinToString below work on a list
    // rather than the array.
    var v by remember { mutableStateOf(cfg.get(prefs).toList()) }
    var editing by remember { mutableStateOf(false) }
    // The row shows only how many commands there are, or a "none" string when the list is empty.
    val display = if (v.isEmpty()) stringResource(R.string.set_cmd_none) else stringResource(R.string.set_cmd_count, v.size)
    KmArrowPreference(title, Modifier, icon, summary, display, showDivider) {
        editing = true
    }
    // The text is split on newlines, each line is trimmed, and blank lines are dropped. For
    // example, " a\n\n b " becomes [a, b] and is stored as "a\nb", while an empty field stores an
    // empty string.
    EditDialog(
        visible = editing,
        title = title,
        value = v.joinToString("\n"),
        keyboard = KeyboardType.Text,
        inputSingleLine = false,
        onConfirm = { s ->
            v = s.split("\n").map { it.trim() }.filter { it.isNotBlank() }
            prefs.edit { putString(cfg.key, v.joinToString("\n")) }
            editing = false
        },
        onDismiss = { editing = false },
    )
}

@Composable
private fun ImePolicyPref(
    prefs: SharedPreferences,
    icon: ImageVector,
    showDivider: Boolean = true,
) {
    // The policy is an Int, and only 0 and 1 have labels in the option list below.
    var v by remember { mutableStateOf(KmDisplayConfig.DisplayImePolicy.get(prefs)) }
    var dialog by remember { mutableStateOf(false) }
    val options = listOf(0 to stringResource(R.string.set_ime_virtual), 1 to stringResource(R.string.set_ime_primary))
    val title = stringResource(R.string.set_ime)
    val summary = stringResource(R.string.set_ime_sum)
    // A stored value with no matching option is shown as its number; for example, 2 shows "2".
    val currentLabel = options.firstOrNull { it.first == v }?.second ?: v.toString()
    KmArrowPreference(title, Modifier, icon, summary, currentLabel, showDivider) { dialog = true }
    if (dialog) {
        KmDialog(onDismissRequest = { dialog = false }, title = title) {
            Column {
                // Tapping an option saves it and closes the dialog at once, so there is no
                // separate confirm step.
                options.forEach { (value, label) ->
                    ChoiceRow(label, selected = v == value) {
                        v = value
                        prefs.edit { putString(KmDisplayConfig.DisplayImePolicy.key, value.toString()) }
                        dialog = false
                    }
                }
            }
        }
    }
}

/**
 * Both the row's selectable modifier and the RadioButton get the same onClick, so tapping the
 * label or the button has the same effect.
 */
@Composable
private fun ChoiceRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .selectable(selected, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label)
    }
}

@Composable
private fun ProjectionWallpaperPref(
    prefs: SharedPreferences,
    icon: ImageVector,
    showDivider: Boolean = true,
) {
    val ctx = LocalContext.current
    val title = stringResource(R.string.set_proj_wallpaper)
    val phoneLabel = stringResource(R.string.set_proj_wallpaper_phone)
    val customLabel = stringResource(R.string.set_proj_wallpaper_custom)
    // A missing mode is treated as "phone", and any value other than "custom" is displayed as the
    // phone option below.
    var mode by remember { mutableStateOf(KmDisplayConfig.ProjectionWallpaperMode.get(prefs) ?: "phone") }
    var picking by remember { mutableStateOf(false) }
    // A null Uri, returned when the document picker is cancelled, leaves everything unchanged. If
    // importCustom returns null, a toast is shown and the mode stays as it was. Only a returned
    // name switches to custom, and the file name and mode are written in one edit.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        val name = ProjectionWallpaperStore.importCustom(ctx, uri)
        if (name == null) {
            Toast.makeText(ctx, R.string.set_proj_wallpaper_invalid, Toast.LENGTH_SHORT).show()
        } else {
            prefs.edit {
                putString(KmDisplayConfig.ProjectionWallpaperFile.key, name)
                putString(KmDisplayConfig.ProjectionWallpaperMode.key, "custom")
            }
            mode = "custom"
        }
    }
    // The row label is chosen by mode alone, so any value except "custom" shows the phone text.
    val display = if (mode == "custom")
        stringResource(R.string.set_proj_wallpaper_custom_value)
    else
        stringResource(R.string.set_proj_wallpaper_phone_value)
    val summary = stringResource(R.string.set_proj_wallpaper_sum)
    KmArrowPreference(title, Modifier, icon, summary, display, showDivider) { picking = true }
    if (picking) {
        KmDialog(onDismissRequest = { picking = false }, title = title) {
            Column {
                ChoiceRow(phoneLabel, selected = mode == "phone") {
                    mode = "phone"
                    prefs.edit { putString(KmDisplayConfig.ProjectionWallpaperMode.key, "phone") }
                    picking = false
                }
                // Picking custom doesn't set mode here: the dialog closes and the mode changes
                // only after the picked image imports successfully in the launcher callback.
                ChoiceRow(customLabel, selected = mode == "custom") {
                    picking = false
                    picker.launch(arrayOf("image/*"))
                }
            }
        }
    }
}

@Composable
private fun EditDialog(
    visible: Boolean,
    title: String,
    value: String,
    keyboard: KeyboardType,
    inputSingleLine: Boolean,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning early while hidden drops the remembered text, so each time the dialog opens the
    // field starts again from the current value.
    if (!visible) return
    var text by remember { mutableStateOf(value) }
    // Confirm passes the current text to the caller, whose onConfirm is responsible for clearing
    // its visibility flag to close the dialog.
    KmDialog(
        onDismissRequest = onDismiss,
        title = title,
        confirmText = stringResource(R.string.btn_save),
        onConfirm = { onConfirm(text) },
        dismissText = stringResource(R.string.btn_cancel),
    ) {
        // A change containing any non-digit is rejected as a whole, so a minus sign or decimal
        // point can't be entered, and pasting "12a" leaves the field unchanged.
        OutlinedTextField(
            value = text,
            onValueChange = { s ->
                // Number fields accept digits only.
                if (keyboard == KeyboardType.Number && s.any { !it.isDigit() }) return@OutlinedTextField
                text = s
            },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = keyboard),
            singleLine = inputSingleLine,
        )
    }
}
