package com.pelrotia.ui.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.ui.theme.KmTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class KmComponentsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun subPageSwitchRowTogglesAndDialogButtonsCallBack() {
        val calls = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            KmTheme(darkTheme = false) {
                var on by remember { mutableStateOf(false) }
                var dialog by remember { mutableStateOf(false) }
                KmScaffold.Sub(title = "Mirror settings", onBack = { calls += "back" }) { p ->
                    Column(Modifier.padding(p)) {
                        KmPreferenceGroup(title = "General") {
                            KmSwitchPreference("Enable mirror", subtitle = if (on) "On" else "Off", checked = on) { on = it }
                            KmArrowPreference("Home app", value = "Launcher", divider = false) { dialog = true }
                        }
                    }
                }
                if (dialog) {
                    KmDialog(
                        onDismissRequest = { calls += "dismiss"; dialog = false },
                        title = "Pick home app",
                        confirmText = "OK",
                        onConfirm = { calls += "confirm"; dialog = false },
                        dismissText = "Cancel",
                    )
                }
            }
        }
        rule.onNodeWithText("Off").assertExists()
        rule.onNodeWithText("Enable mirror").performClick()
        rule.onNodeWithText("On").assertExists()

        rule.onNodeWithText("Home app").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Home app").performClick()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(listOf("confirm", "dismiss", "back"), calls)
    }
}
