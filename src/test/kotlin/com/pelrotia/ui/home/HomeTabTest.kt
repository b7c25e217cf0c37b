/*
 * Launches MainActivity and checks the Home tab on three phones: an unrooted default, a
 * FakeRootedPhone, and one with kernelSu set. The rooted cases call deployFromMirrorCard, which
 * opens the MIRROR card's detail page, presses deploy and waits for the completion line in the op
 * dialog. The checks then read the log lines that the dialog shows. Each FakeRootedPhone is closed
 * by use when its test ends.
 */
package com.pelrotia.ui.home

import android.app.Application
import android.os.Build
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.MainActivity
import com.pelrotia.R
import com.pelrotia.deploy.FakeRootedPhone
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The Home tab as MainActivity shows it: cards, a pushed detail page, and the op dialog. */
@RunWith(AndroidJUnit4::class)
class HomeTabTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Waits up to 30 s for text that appears only after asynchronous work. With substring set,
     * text matching part of a line also counts.
     */
    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    private fun deployFromMirrorCard() {
        // The not-deployed state must show first, so the card is tapped only after the checks have
        // finished.
        waitFor(app.getString(R.string.module_not_deployed))
        // The card can lie below the visible area, so it is scrolled into view before the click.
        rule.onNodeWithText(app.getString(R.string.card_mirror_title)).performScrollTo().performClick()
        rule.onNodeWithText(app.getString(R.string.detail_module_deploy_btn)).performClick()
        // The dialog's completion message marks the end of the deploy.
        waitFor("Module deployed; reboot to activate it.", substring = true)
    }

    @Test fun unrootedPhoneShowsFiveCardsAndMirrorAsksForRoot() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // This summary shows once the root check has found no root.
            waitFor(app.getString(R.string.root_sum_none))
            // Four card titles are checked here; the MIRROR card is opened below.
            for (title in listOf(R.string.card_android_title, R.string.card_gms_title, R.string.card_aa_title, R.string.card_launcher_title)) {
                rule.onNodeWithText(app.getString(title)).assertExists()
            }
            // SDK 35 is in the bundled compat config's verified list.
            rule.onNodeWithText(app.getString(R.string.android_ok, Build.VERSION.RELEASE)).assertExists()
            rule.onNodeWithText(app.getString(R.string.card_mirror_title)).performScrollTo().performClick()
            // Without root, the detail page shows the no-root verdict and lists Magisk.
            rule.onNodeWithText(app.getString(R.string.detail_rz_verdict_noroot)).assertExists()
            rule.onNodeWithText(app.getString(R.string.mgr_magisk)).assertExists()
        }
    }

    @Test fun rootedPhoneDeploysTheModuleWithItsLogInTheOpDialog(): Unit = FakeRootedPhone().use {
        ActivityScenario.launch(MainActivity::class.java).use {
            deployFromMirrorCard()
            // A line from the deploy log as the op dialog shows it.
            rule.onNodeWithText("Writing module to", substring = true).assertExists()
            // After deploying, the dialog offers a reboot.
            rule.onNodeWithText(app.getString(R.string.action_reboot)).assertExists()
        }
    }

    @Test fun kernelSuWithoutZygiskInstallsTheBundledRuntimeFirst(): Unit = FakeRootedPhone(kernelSu = true).use { phone ->
        ActivityScenario.launch(MainActivity::class.java).use {
            deployFromMirrorCard()
            // With kernelSu, the bundled runtime's install steps appear in the log before the
            // deploy completes.
            rule.onNodeWithText("Installing rezygisk v1.0.0…", substring = true).assertExists()
            rule.onNodeWithText("Zygisk runtime: rezygisk v1.0.0", substring = true).assertExists()
            // The runtime's module.prop is written under the fake root's modules_update folder.
            assertTrue(phone.root.resolve("adb/modules_update/rezygisk/module.prop").isFile)
        }
    }
}
