package com.pelrotia.ui.settings

import android.app.Application
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertTextEquals
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.coreapi.KmDisplayConfig
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SettingsTabTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val controller by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val prefs by lazy { KmDisplayConfig.prefs(activity) }

    @After fun close() = controller.close()
    private fun s(id: Int) = activity.getString(id)
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun mirrorTab() = activity.setContent { SettingsTab() }

    @Test fun switchAndDpiRowsWriteTheirKeys() {
        mirrorTab()
        click(s(R.string.set_enable_mirror))
        assertEquals(false, KmDisplayConfig.EnableMirror.get(prefs))

        click(s(R.string.set_dpi))
        val field = rule.onNode(hasSetTextAction())
        field.performTextReplacement("24o")
        field.assertTextEquals("180")
        field.performTextReplacement("240")
        click(s(R.string.btn_save))
        assertEquals(240, KmDisplayConfig.DisplayDpi.get(prefs))
    }
}
