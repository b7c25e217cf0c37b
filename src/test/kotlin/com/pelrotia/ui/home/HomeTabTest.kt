package com.pelrotia.ui.home

import android.app.Application
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.deploy.FakeRootedPhone
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class HomeTabTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The Home tab as the app root wires it: cards, a pushed detail page, and the op dialog. */
    @Composable
    private fun HomeTab(vm: HomeViewModel) {
        var open by remember { mutableStateOf<CheckCard?>(null) }
        val cards by vm.cards.collectAsState()
        val card = open
        if (card == null) HomeScreen(vm, { open = it }, emptyList(), {})
        else DetailScreen(cards.firstOrNull { it.id == card.id } ?: card, vm) { open = null }
        val op by vm.op.collectAsState()
        op?.let { OpDialog(it, { vm.reboot() }, { vm.dismissOp() }) }
    }

    private fun start() {
        val vm = HomeViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { HomeTab(vm) }
    }

    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun unrootedPhoneShowsFiveCardsAndMirrorAsksForRoot() {
        start()
        waitFor(app.getString(R.string.root_sum_none))
        for (title in listOf(R.string.card_android_title, R.string.card_gms_title, R.string.card_aa_title, R.string.card_launcher_title)) {
            rule.onNodeWithText(app.getString(title)).assertExists()
        }
        // SDK 35 is in the bundled compat config's verified list.
        rule.onNodeWithText(app.getString(R.string.android_ok, Build.VERSION.RELEASE)).assertExists()
        rule.onNodeWithText(app.getString(R.string.card_mirror_title)).performScrollTo().performClick()
        rule.onNodeWithText(app.getString(R.string.detail_rz_verdict_noroot)).assertExists()
        rule.onNodeWithText(app.getString(R.string.mgr_magisk)).assertExists()
    }

    @Test fun rootedPhoneDeploysTheModuleWithItsLogInTheOpDialog(): Unit = FakeRootedPhone().use {
        start()
        waitFor(app.getString(R.string.module_not_deployed))
        rule.onNodeWithText(app.getString(R.string.card_mirror_title)).performScrollTo().performClick()
        rule.onNodeWithText(app.getString(R.string.detail_module_deploy_btn)).performClick()
        waitFor("Module deployed; reboot to activate it.", substring = true)
        rule.onNodeWithText("Writing module to", substring = true).assertExists()
        rule.onNodeWithText(app.getString(R.string.action_reboot)).assertExists()
    }
}
