/*
 * Checks that the mirror switch writes false to EnableMirror, and that the DPI dialog refuses
 * non-numeric text and then saves a valid number.
 */
package com.pelrotia.ui.settings

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.coreapi.KmDisplayConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsTabTest : MirrorTabHarness() {
    @Test fun switchAndDpiRowsWriteTheirKeys() {
        mirrorTab()
        click(s(R.string.set_enable_mirror))
        assertEquals(false, KmDisplayConfig.EnableMirror.get(prefs))

        click(s(R.string.set_dpi))
        val field = rule.onNode(hasSetTextAction())
        field.performTextReplacement("24o")
        // "24o" is refused as a whole, so the field keeps its earlier text, 180, instead of a
        // partial "24".
        field.assertTextEquals("180")
        field.performTextReplacement("240")
        click(s(R.string.btn_save))
        // Save stores the value as an Int.
        assertEquals(240, KmDisplayConfig.DisplayDpi.get(prefs))
    }
}
