package com.pelrotia.ui.feedback

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.feedback.FeedbackRepository
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.test.StandardTestDispatcher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class FeedbackEndpointTest {
    // Effects run on the test thread, as on Main in the app (see LogScreenTest).
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    private var sent = false
    private val act by lazy {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .apply { setContent { FeedbackScreen(onSent = { sent = true }) } }
    }
    private fun until(cond: () -> Boolean) = rule.waitUntil(10_000) { rule.mainClock.advanceTimeByFrame(); cond() }

    private fun field(label: Int) = rule.onNodeWithText(act.getString(label))
    // Below the small test window, so it is clicked through its action rather than a touch.
    private val submit get() = rule.onNodeWithText(act.getString(R.string.feedback_submit))
    private fun submitEnabled() = SemanticsProperties.Disabled !in submit.fetchSemanticsNode().config

    private fun fill(email: String) {
        field(R.string.feedback_title_label).performTextReplacement("Mirror freezes")
        field(R.string.feedback_desc_label).performTextReplacement("After a minute the car screen stops.")
        field(R.string.feedback_email_label).performTextReplacement(email)
    }

    @Test fun reportArrivesAtTheEndpoint() {
        val got = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/feedback") { ex ->
                got.add(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                ex.sendResponseHeaders(200, -1)
                ex.close()
            }
            start()
        }
        FeedbackRepository.endpoint = "http://127.0.0.1:${server.address.port}/feedback"
        try {
            fill("me@example.com")
            until { submitEnabled() }
            submit.performSemanticsAction(SemanticsActions.OnClick)
            until { sent }
            val j = JSONObject(got.poll(5, TimeUnit.SECONDS)!!)
            assertEquals(
                listOf("bug", "Mirror freezes", "After a minute the car screen stops.", "me@example.com"),
                listOf(j.getString("type"), j.getString("title"), j.getString("description"), j.getString("email")),
            )
            assertTrue(j.getString("diagnostics").startsWith("=== PelroTia diagnostic log ==="))
            assertEquals(act.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        } finally {
            FeedbackRepository.endpoint = null
            server.stop(0)
        }
    }
}
