/*
 * Walks through the feedback screen's validation. Submit starts disabled and stays disabled with a
 * malformed email. It turns on once every field is valid, and with no endpoint set, submitting
 * ends in the not-configured toast.
 */
package com.pelrotia.ui.feedback

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class FeedbackScreenTest : FeedbackHarness() {
    @Test fun submitNeedsAllFieldsAndAValidEmailAndSaysNotConfiguredWithoutEndpoint() {
        assertFalse(submitEnabled())
        fill("not-an-email")
        // The invalid-email hint appears only after recomposition, so the test waits for it rather
        // than reading at once.
        until { rule.onAllNodesWithText(act.getString(R.string.feedback_email_invalid)).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(submitEnabled())
        field(R.string.feedback_email_label).performTextReplacement("me@example.com")
        until { submitEnabled() }
        submit.performSemanticsAction(SemanticsActions.OnClick)
        // Submission is asynchronous. The wait ends on any toast, so the exact text is checked
        // next.
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(act.getString(R.string.feedback_not_configured), ShadowToast.getTextOfLatestToast())
    }
}
