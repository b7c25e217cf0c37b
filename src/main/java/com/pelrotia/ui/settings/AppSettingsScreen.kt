/*
 * Renders the app settings page as a scrollable column: an account card, then one preference group
 * with language, feedback, update-check and about rows. Feedback, update, about and account clicks
 * go straight to caller-supplied callbacks. Language is the only setting handled here. The current
 * per-app locale is read from AppCompatDelegate on each composition and mapped to a subtitle
 * label. A local flag opens a dialog of radio rows, and picking one applies the chosen tag through
 * AppCompatDelegate.setApplicationLocales.
 */
package com.pelrotia.ui.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.SystemUpdateAlt
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import com.pelrotia.R
import com.pelrotia.license.AccountInfo
import com.pelrotia.license.LicenseUiState
import com.pelrotia.ui.components.KmDialog
import com.pelrotia.ui.components.KmPreferenceGroup
import com.pelrotia.ui.components.KmArrowPreference
import com.pelrotia.ui.license.AccountCard
import com.pelrotia.update.UpdateDecision

/**
 * 应用设置：账号 / 语言 / 反馈 / 检查更新 / 关于。
 */
@Composable
fun AppSettingsScreen(
    modifier: Modifier = Modifier,
    state: LicenseUiState = LicenseUiState.SignedOut,
    info: AccountInfo? = null,
    decision: UpdateDecision = UpdateDecision.None,
    onCheckUpdate: () -> Unit = {},
    onAbout: () -> Unit = {},
    onFeedback: () -> Unit = {},
    onSignIn: () -> Unit = {},
    onAccountDetail: () -> Unit = {},
) {
    // Held with remember, so the flag survives recomposition but not a configuration change such
    // as the activity recreation a locale switch can cause.
    var showLanguageDialog by remember { mutableStateOf(false) }
    // Pairs a display label with a language tag. The empty tag clears the per-app override, so the
    // app falls back to the system language. The other labels are written in their own language,
    // so they read the same whatever locale is active.
    val languages = listOf(
        stringResource(R.string.lang_follow_system) to "",
        "English" to "en",
        "Español" to "es",
        "Português" to "pt",
        "Français" to "fr",
        "한국어" to "ko",
        "日本語" to "ja",
        "简体中文" to "zh-CN",
        "正體中文" to "zh-TW"
    )
    // Comma-separated tags of the per-app locale list; empty when no override has been set.
    val currentTag = AppCompatDelegate.getApplicationLocales().toLanguageTags()
    // Matches by prefix, so order matters: the TW test must come before plain zh. For example,
    // "zh-TW" gives 正體中文, "zh-CN" gives 简体中文, and an unlisted tag such as "de" falls through to
    // English.
    val currentLabel = when {
        currentTag.isEmpty() -> stringResource(R.string.lang_follow_system) // 跟随系统，标签在系统语言里
        currentTag.startsWith("es") -> "Español"
        currentTag.startsWith("pt") -> "Português"
        currentTag.startsWith("fr") -> "Français"
        currentTag.startsWith("ko") -> "한국어"
        currentTag.startsWith("ja") -> "日本語"
        currentTag.startsWith("zh") && currentTag.contains("TW") -> "正體中文"
        currentTag.startsWith("zh") -> "简体中文"
        else -> "English"
    }

    Column(
        modifier = modifier.fillMaxHeight().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The account card sits outside the preference group, so it keeps its own padding instead
        // of the group's layout.
        AccountCard(
            state = state,
            info = info,
            onSignIn = onSignIn,
            onCardClick = onAccountDetail,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        )

        // Every row's subtitle is recomputed on each composition. The update row shows the
        // available version name when decision is Available, and an empty string when that release
        // has no latest versionName.
        KmPreferenceGroup(modifier = Modifier.fillMaxWidth()) {
            KmArrowPreference(
                title = stringResource(R.string.app_set_language),
                icon = Icons.Filled.Language,
                subtitle = currentLabel,
                onClick = { showLanguageDialog = true }
            )
            KmArrowPreference(
                title = stringResource(R.string.app_set_feedback),
                icon = Icons.Filled.BugReport,
                subtitle = stringResource(R.string.app_set_feedback_sum),
                onClick = onFeedback
            )
            // 发现新版时摘要前加小红点
            KmArrowPreference(
                title = stringResource(R.string.app_set_refresh_config),
                icon = Icons.Filled.SystemUpdateAlt,
                subtitle = when (decision) {
                    is UpdateDecision.Available -> "🔴 " + stringResource(R.string.update_entry_sum_available,
                        decision.release.latest?.versionName ?: "")
                    else -> stringResource(R.string.update_entry_sum_none)
                },
                onClick = onCheckUpdate
            )
            // Last row of the group, so divider is turned off.
            KmArrowPreference(
                title = stringResource(R.string.app_set_about),
                icon = Icons.Filled.Info,
                subtitle = stringResource(R.string.app_set_about_sum),
                divider = false,
                onClick = onAbout
            )
        }
    }

    // Composed after the Column and only while the flag is true; dismissing the dialog resets the
    // flag.
    if (showLanguageDialog) {
        KmDialog(
            onDismissRequest = { showLanguageDialog = false },
            title = stringResource(R.string.app_set_language),
            content = {
                Column {
                    // A row is selected only on exact tag equality. If the current tag is
                    // "zh-Hant-TW", the subtitle still shows 正體中文, but no radio is checked because
                    // "zh-TW" differs.
                    languages.forEach { (label, tag) ->
                        // 当前语言选中：匹配 tag 或当前 tag 为空（跟随系统内部也归空）
                        val selected = currentTag == tag || (tag.isEmpty() && currentTag.isEmpty())
                        LangRow(label, selected) {
                            // Closes the dialog before applying the locale, since applying it can
                            // recreate the activity.
                            showLanguageDialog = false
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
                        }
                    }
                }
            }
        )
    }
}

/**
 * One radio option row with a fixed 48dp height, used by the language dialog.
 */
@Composable
private fun LangRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // The whole row is selectable, so tapping the label fires the same onClick as the radio
    // button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .selectable(selected = selected, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Gets the same onClick, so a tap on the button itself also applies the language.
        RadioButton(selected = selected, onClick = onClick)
        Text(label)
    }
}
