/*
 * Drives MainActivity under Robolectric through ActivityScenario, with an empty Compose rule that
 * attaches to whichever activity is launched. Helpers read strings from the app's resources, poll
 * up to 30 seconds for a text to appear, and press Back through the activity's dispatcher before
 * waiting for idle. The first test walks the tabs and settings entries on the default, unrooted
 * environment. The second builds a fake rooted phone, installs two packages, deploys the module
 * and marks it injected for the current boot before launching.
 */
package com.pelrotia

import android.app.Application
import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.deploy.FakeRootedPhone
import com.pelrotia.deploy.ModuleDeployer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The app as its start joins it: MainActivity under the manifest's Application. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * The empty rule launches nothing, so each test can prepare its environment before
     * ActivityScenario starts the activity.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun text(id: Int) = app.getString(id)

    /**
     * Waits only for the text to be present; it does not check that the node is unique or on
     * screen.
     */
    private fun waitFor(s: String) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(s).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Goes through the dispatcher so registered back callbacks run, then waits for the resulting
     * navigation to settle.
     */
    private fun back(s: ActivityScenario<MainActivity>) {
        s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    @Test fun tabsLockedMirrorLogsAndSettingsEntries() {
        ActivityScenario.launch(MainActivity::class.java).use { s ->
            waitFor(text(R.string.root_sum_none))
            // The checks fail on an unrooted phone: the Mirror tab says why and stays shut.
            rule.onNodeWithText(text(R.string.nav_mirror)).performClick()
            // The locked Mirror tab shows a toast instead of navigating; the test reads the latest
            // toast's text.
            assertEquals(text(R.string.mirror_locked_setup), ShadowToast.getTextOfLatestToast())
            // The top bar's only button opens the logs; Back returns to Home.
            val buttons = rule.onAllNodes(hasClickAction())
            // Picks the clickable node with the smallest top edge, skipping zero-height nodes.
            // This assumes the logs button is the topmost clickable element on Home.
            val top = buttons.fetchSemanticsNodes().withIndex()
                .filter { it.value.boundsInRoot.height > 0 }.minBy { it.value.boundsInRoot.top }.index
            buttons[top].performClick()
            waitFor(text(R.string.title_logs))
            waitFor(text(R.string.log_no_root))
            back(s)
            waitFor(text(R.string.card_mirror_title))

            rule.onNodeWithText(text(R.string.nav_account)).performClick()
            rule.onNodeWithText(text(R.string.app_set_about)).performScrollTo().performClick()
            // The About screen formats a version into about_version; this test expects "1.0.0".
            waitFor(app.getString(R.string.about_version, "1.0.0"))
            back(s)
            rule.onNodeWithText(text(R.string.app_set_feedback)).performScrollTo().performClick()
            waitFor(text(R.string.feedback_submit))
            back(s)
            rule.onNodeWithText(text(R.string.account_sign_in)).performScrollTo().performClick()
            waitFor(text(R.string.login_with_google))
            back(s)
            waitFor(text(R.string.app_set_about))
        }
    }

    @Test fun signedOutUserIsSentToLoginOnceTheChecksPass(): Unit = FakeRootedPhone().use { phone ->
        val pm = shadowOf(app.packageManager)
        // Registers both packages with version names in Robolectric's package manager, so the
        // checks find them installed.
        for ((pkg, ver) in listOf("com.google.android.gms" to "24.1.0", "com.google.android.projection.gearhead" to "16.7.653424")) {
            pm.installPackage(PackageInfo().apply { packageName = pkg; versionName = ver })
        }
        // Root shell calls go to the fake phone's su script, so the deploy lands under its
        // temporary directory.
        ModuleDeployer.deploy(app) {}
        phone.reboot()
        // Writes the boot id of the new boot into the module's injected file, so the file matches
        // the current boot.
        phone.moduleFile("injected").writeText(File(phone.root, "boot_id").readText())

        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(text(R.string.module_active))
            rule.onNodeWithText(text(R.string.nav_mirror)).performClick()
            // The checks pass, but no license is held, so opening Mirror lands on the Google
            // sign-in screen.
            waitFor(text(R.string.login_with_google))
        }
    }
}
