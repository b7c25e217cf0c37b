package com.pelrotia.util

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.ui.home.CrashReportDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CrashHandlerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun crashLeavesATraceThatTheDialogOffersAndDeclineClears() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            CrashHandler.install(app)
            Thread { throw IllegalStateException("boom at start") }.apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals("java.lang.IllegalStateException: boom at start", CrashHandler.pending(app)?.let(CrashHandler::titleOf))

        val act = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        act.setContent {
            var pending by remember { mutableStateOf(CrashHandler.pending(act)) }
            if (pending != null) CrashReportDialog(false, {}, { CrashHandler.clear(act); pending = null })
        }
        rule.onNodeWithText(act.getString(R.string.crash_report_title)).assertExists()
        rule.onNodeWithText(act.getString(R.string.crash_report_decline)).performClick()
        rule.onNodeWithText(act.getString(R.string.crash_report_title)).assertDoesNotExist()
        assertNull(CrashHandler.pending(app))
    }
}
