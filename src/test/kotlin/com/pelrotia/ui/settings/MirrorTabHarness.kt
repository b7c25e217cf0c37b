package com.pelrotia.ui.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelrotia.coreapi.KmDisplayConfig
import org.junit.After
import org.junit.Rule
import org.robolectric.Robolectric

/** The Mirror tab in a plain activity. One job a class: each class runs in its own JVM (see the pom). */
abstract class MirrorTabHarness {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Built on first use, so subclasses can register shadows on the activity before the tab is
     * shown.
     */
    private val controller by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup() }
    protected val activity by lazy { controller.get() }
    protected val prefs by lazy { KmDisplayConfig.prefs(activity) }

    /**
     * Closes the activity after every test.
     */
    @After fun close() = controller.close()
    protected fun s(id: Int) = activity.getString(id)
    protected fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Call after setting up prefs and shadows, since the tab reads them when composed.
     */
    protected fun mirrorTab() = activity.setContent { SettingsTab() }
}
