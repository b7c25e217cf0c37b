/*
 * Drives LogScreen in a Robolectric activity while libsu's Shell.PROPERTY points at a chosen su
 * program, so the screen's root commands run a local script instead. useSu sets or clears that
 * property and closes the cached shell, so the next shell is built with the new program; noRoot
 * clears it after each test. The rooted test checks which entries are listed, then the save to
 * Downloads, the share intent, and the text and level filters, in that order. until advances the
 * compose main clock one frame per poll, so work on the StandardTestDispatcher keeps moving while
 * the test waits.
 */
package com.pelrotia.ui.log

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class LogScreenTest {
    // Effects run on the test thread (the main looper), as they do on Main in the app; the
    // default unconfined test dispatcher would resume them on IO threads, where Toast fails.
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    @get:Rule val tmp = TemporaryFolder()

    private fun useSu(program: String?) {
        // A null program removes the property instead of setting it, which leaves the phone
        // without root; the cached shell is closed so it is not reused with the old program.
        if (program == null) System.clearProperty(Shell.PROPERTY) else System.setProperty(Shell.PROPERTY, program)
        Shell.getCachedShell()?.close()
    }

    private fun show() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .apply { setContent { LogScreen(onBack = {}) } }

    /**
     * Each poll advances one frame before it tests cond, and the wait gives up after 10 seconds.
     */
    private fun until(cond: () -> Boolean) = rule.waitUntil(10_000) { rule.mainClock.advanceTimeByFrame(); cond() }

    /**
     * The match is on a substring, so one line of a multi-line entry finds that entry.
     * fetchSemanticsNodes does not assert, so a missing text gives false instead of failing the
     * test.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @After fun noRoot() = useSu(null)

    @Test fun withoutRootSaysSo() {
        useSu(null)
        val act = show()
        until { shown(act.getString(R.string.log_no_root)) }
    }

    @Test fun rootedListsKeptEntriesFiltersSavesAndShares() {
        // A rooted phone whose logcat prints our lines, another app's line and a stack trace.
        val su = tmp.newFile("su").apply {
            // id prints 0 so the caller reads as root, and logcat prints fixed lines. eval
            // "$(cat)" runs whatever commands arrive on stdin, so the screen's commands reach
            // these two functions. ${'$'} makes the raw string emit a literal dollar sign.
            writeText(
                """
                |#!/bin/sh
                |id() { echo 0; }
                |logcat() { cat <<'EOF'
                |05-03 14:30:07.123  1000  1001 I KM_MIRROR: mirror started
                |05-03 14:30:08.000  1000  1001 D OtherTag: noise
                |05-03 14:30:09.000  1000  1001 E KM_ENGINE: engine failed
                |java.lang.IllegalStateException: boom
                |    at com.pelrotia.X.y(X.kt:1)
                |05-03 14:30:10.000  1000  1001 W KM_MIRROR: slow frame
                |EOF
                |}
                |eval "${'$'}(cat)"
                |""".trimMargin(),
            )
            // Without the execute bit the file could not be started as the su program.
            setExecutable(true)
        }
        useSu(su.path)
        val act = show()
        until { shown("slow frame") }
        // The trace lines have no logcat header, so they are joined by a newline to the E entry
        // above them and are shown as part of it.
        assertTrue(shown("mirror started") && shown("engine failed\njava.lang.IllegalStateException: boom"))
        // The OtherTag line must not be listed at all.
        rule.onAllNodesWithText("noise", substring = true).assertCountEquals(0)

        val saved = ByteArrayOutputStream()
        shadowOf(act.contentResolver).apply {
            // This fixes the ids the shadow resolver hands out, so the save's Downloads insert
            // gets a predictable URI, the one ending in 1. The stream registered for that URI
            // captures what is written.
            setNextDatabaseIdForInserts(0)
            registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), saved)
        }
        rule.onNodeWithContentDescription(act.getString(R.string.log_save)).performClick()
        // The save finishes after the click returns, so the test waits until the last entry has
        // been written.
        until { saved.size() > 0 && saved.toString().contains("slow frame") }
        val text = saved.toString()
        assertTrue(text.startsWith("=== PelroTia diagnostic log ==="))
        // The saved line keeps the first number column and drops the second. For example
        // "14:30:07.123  1000  1001 I" is written as "14:30:07.123  1000 I".
        assertTrue(text.contains("05-03 14:30:07.123  1000 I KM_MIRROR: mirror started\n"))

        rule.onNodeWithContentDescription(act.getString(R.string.log_share)).performClick()
        // Share starts a chooser, and the ACTION_SEND intent travels inside its EXTRA_INTENT.
        until { shadowOf(act).peekNextStartedActivity() != null }
        val send = shadowOf(act).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The log file is shared through the app's FileProvider authority.
        assertEquals("content://com.pelrotia.fileprovider", "${uri.scheme}://${uri.authority}")

        // The filter field is the only node that accepts text input. "ENGINE" leaves only the
        // engine entry, with its trace.
        rule.onNode(hasSetTextAction()).performTextInput("ENGINE")
        until { !shown("slow frame") }
        assertTrue(shown("engine failed") && !shown("mirror started"))
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNodeWithText("W").performClick()
        until { !shown("mirror started") }
        assertTrue(shown("slow frame") && shown("engine failed"))
    }
}
