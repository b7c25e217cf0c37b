package com.pelrotia.ui.feedback

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import com.pelrotia.R
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.robolectric.Robolectric

/** The feedback screen in a plain activity. One job a class: each class runs in its own JVM (see the pom). */
@OptIn(ExperimentalTestApi::class)
abstract class FeedbackHarness {
    // Effects run on the test thread, as on Main in the app (see LogScreenTest).
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    /**
     * Set by the screen's onSent callback.
     */
    protected var sent = false
    /**
     * Lazy, so a test can set things such as the endpoint before the screen is first composed.
     */
    protected val act by lazy {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .apply { setContent { FeedbackScreen(onSent = { sent = true }) } }
    }
    /**
     * Each check advances the clock one frame, since the effects only run as frames go by. The
     * wait fails after 10 s.
     */
    protected fun until(cond: () -> Boolean) = rule.waitUntil(10_000) { rule.mainClock.advanceTimeByFrame(); cond() }

    protected fun field(label: Int) = rule.onNodeWithText(act.getString(label))
    // Below the small test window, so it is clicked through its action rather than a touch.
    protected val submit get() = rule.onNodeWithText(act.getString(R.string.feedback_submit))
    /**
     * The button counts as enabled exactly when it has no Disabled property.
     */
    protected fun submitEnabled() = SemanticsProperties.Disabled !in submit.fetchSemanticsNode().config

    protected fun fill(email: String) {
        field(R.string.feedback_title_label).performTextReplacement("Mirror freezes")
        field(R.string.feedback_desc_label).performTextReplacement("After a minute the car screen stops.")
        field(R.string.feedback_email_label).performTextReplacement(email)
    }
}
