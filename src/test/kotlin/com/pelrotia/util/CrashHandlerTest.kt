/*
 * Throws on a background thread, so the uncaught exception handler set up by the app's Application
 * records a pending trace. It checks the trace's title, then launches MainActivity and waits for
 * the crash report dialog. Declining must close the dialog and clear the pending trace.
 */
package com.pelrotia.util

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.MainActivity
import com.pelrotia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CrashHandlerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun crashLeavesATraceThatTheNextStartOffersAndDeclineClears() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The manifest's Application installed the handler.
        Thread { throw IllegalStateException("boom at start") }.apply { start(); join() }
        // The title is the exception class name, a colon and the message, as in
        // "java.lang.IllegalStateException: boom at start".
        assertEquals("java.lang.IllegalStateException: boom at start", CrashHandler.pending(app)?.let(CrashHandler::titleOf))

        ActivityScenario.launch(MainActivity::class.java).use {
            val title = app.getString(R.string.crash_report_title)
            // The dialog can appear after startup work, so the test waits up to 10 seconds for it.
            rule.waitUntil(10_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(app.getString(R.string.crash_report_decline)).performClick()
            rule.onNodeWithText(title).assertDoesNotExist()
            // Declining removes the stored trace, so the next start has nothing to offer.
            assertNull(CrashHandler.pending(app))
        }
    }
}
