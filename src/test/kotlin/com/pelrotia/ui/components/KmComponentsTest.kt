/*
 * Checks that the back button in KmScaffold.Sub's top bar, found by its action_back content
 * description, calls onBack exactly once per tap.
 */
package com.pelrotia.ui.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class KmComponentsTest {
    @get:Rule val rule = createEmptyComposeRule()

    // The app's tests leave sub pages with the system Back; only this one taps the top bar's.
    @Test fun subPageBackButtonCallsBack() {
        // Counts onBack calls, so a tap that fired twice or not at all fails the check.
        var backs = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The content is empty, so only the scaffold's own top bar is on screen.
        activity.setContent { KmScaffold.Sub(title = "Mirror settings", onBack = { backs++ }) {} }
        rule.onNodeWithContentDescription(activity.getString(R.string.action_back)).performClick()
        assertEquals(1, backs)
    }
}
