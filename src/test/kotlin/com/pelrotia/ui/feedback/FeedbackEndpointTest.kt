/*
 * Starts a local HTTP server on a free port and points FeedbackRepository at it. The test then
 * fills and submits the feedback screen and checks the JSON body that arrives. The endpoint is a
 * shared setting, so the finally block resets it to null and stops the server whatever the
 * outcome.
 */
package com.pelrotia.ui.feedback

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.feedback.FeedbackRepository
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class FeedbackEndpointTest : FeedbackHarness() {
    @Test fun reportArrivesAtTheEndpoint() {
        // The handler runs on the server's own thread, and the queue hands the body to the test
        // thread.
        val got = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/feedback") { ex ->
                got.add(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                // A length of -1 sends the 200 with no response body.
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
            // onSent sets sent, and the body is then polled from the queue.
            until { sent }
            // Waits at most 5 s. A null from the poll fails on !! instead of hanging.
            val j = JSONObject(got.poll(5, TimeUnit.SECONDS)!!)
            assertEquals(
                listOf("bug", "Mirror freezes", "After a minute the car screen stops.", "me@example.com"),
                listOf(j.getString("type"), j.getString("title"), j.getString("description"), j.getString("email")),
            )
            // Only the diagnostics field's fixed first line is checked.
            assertTrue(j.getString("diagnostics").startsWith("=== PelroTia diagnostic log ==="))
            // The success toast shows the server's reply reached the screen.
            assertEquals(act.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        } finally {
            FeedbackRepository.endpoint = null
            server.stop(0)
        }
    }
}
