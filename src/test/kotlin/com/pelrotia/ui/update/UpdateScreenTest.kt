/*
 * Tests UpdateScreen and UpdateDialog separately. The screen is backed by a fresh HomeViewModel
 * with no config_url. It must list release 1.0.0 as installed, with no available badge and no
 * update button. The dialog, while forced, shows the forced note and has no Later button. Once
 * forced is switched off through snapshot state, Later appears and calls onDismiss exactly once.
 */
package com.pelrotia.ui.update

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.config.AppRelease
import com.pelrotia.config.ReleaseNote
import com.pelrotia.ui.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class UpdateScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun bundledReleaseShowsInstalledWithNoOffer() {
        val act = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        act.setContent { UpdateScreen(HomeViewModel(act.application), onBack = {}) }
        // The check on open finds no config_url, keeps the shipped config and lists its release.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1.0.0").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(act.getString(R.string.update_badge_installed)).assertIsDisplayed()
        compose.onAllNodesWithText(act.getString(R.string.update_badge_available)).assertCountEquals(0)
        compose.onAllNodesWithText(act.getString(R.string.update_now)).assertCountEquals(0)
    }

    @Test fun forcedDialogCannotBeDismissed() {
        val act = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The arguments in order are the latest code 1001, url "u", hash "h", minSupported 0, and
        // one note for 1.0.1.
        val release = AppRelease(1001, "u", "h", 0, listOf(ReleaseNote(1001, "1.0.1", "", "Fixes")))
        // forced is snapshot state, so changing it recomposes the dialog without calling
        // setContent again.
        var forced by mutableStateOf(true)
        var dismissed = 0
        act.setContent { UpdateDialog(release, forced, onConfirm = {}, onDismiss = { dismissed++ }) }
        compose.onNodeWithText(act.getString(R.string.update_forced_note), substring = true).assertIsDisplayed()
        compose.onAllNodesWithText(act.getString(R.string.update_later)).assertCountEquals(0)
        // The next finder waits for idle, so by then the dialog has recomposed as not forced.
        forced = false
        compose.onNodeWithText(act.getString(R.string.update_later)).performClick()
        assertEquals(1, dismissed)
    }
}
