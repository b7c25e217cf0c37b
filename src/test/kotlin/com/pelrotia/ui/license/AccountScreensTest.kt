/*
 * Tests three account screens in a plain activity. The first is a Google sign-in that fails when
 * no credential service is available. The second is the signed-out account card, and the third is
 * sign-out behind a confirmation dialog. Each test sets its own content and records callbacks in
 * locals, so the checks can tell which callbacks ran and in what order.
 */
package com.pelrotia.ui.license

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.license.AccountInfo
import com.pelrotia.license.ExpiryNotice
import com.pelrotia.license.LicenseController
import com.pelrotia.license.LicenseUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager

@RunWith(AndroidJUnit4::class)
class AccountScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Built per test, since JUnit creates a new instance for each test.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private fun text(id: Int) = activity.getString(id)

    @Test fun signInWithoutACredentialProviderShowsTheFailureAndStays() {
        // A phone with no credential service (Robolectric's stand-in binder never answers) and
        // online, so the tap goes through Google sign-in rather than the offline gate.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so the sign-in tap is handled as
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        var left = false
        // A real controller, whose ui state is read at the end.
        val controller = LicenseController(activity)
        activity.setContent { LoginScreen(controller, activity, onBack = { left = true }) }

        rule.onNodeWithText(text(R.string.login_with_google)).performClick()
        // Sign-in runs asynchronously, so the test waits up to 10 s for the failure text.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text(R.string.login_failed)).fetchSemanticsNodes().isNotEmpty() }
        // The login screen stays shown, and onBack is never called.
        rule.onNodeWithText(text(R.string.login_title)).assertIsDisplayed()
        assertFalse(left)
        // The failed attempt leaves the controller signed out.
        assertEquals(LicenseUiState.SignedOut, controller.ui.value)
    }

    @Test fun accountCardShowsSignedOutAndOffersSignIn() {
        // A fresh controller; the card is expected to show it as signed out.
        val controller = LicenseController(activity)
        val calls = mutableListOf<String>()
        activity.setContent {
            // The values are read once. The card only shows them and reports taps through its two
            // callbacks.
            AccountCard(controller.ui.value, controller.account.value, onSignIn = { calls += "in" }, onCardClick = { calls += "card" })
        }
        rule.onNodeWithText(text(R.string.account_signed_out)).assertIsDisplayed()
        rule.onNodeWithText(text(R.string.account_sign_in)).performClick()
        // Only onSignIn fires, and the card-click callback does not.
        assertEquals(listOf("in"), calls)
    }

    @Test fun signOutOnlyAfterConfirmation() {
        val calls = mutableListOf<String>()
        activity.setContent {
            AccountDetailScreen(
                AccountInfo("ana@example.com", "Ana", null), LicenseUiState.Active(Long.MAX_VALUE, ExpiryNotice.None),
                onSubscriptionClick = { calls += "sub" }, onSignOut = { calls += "out" }, onBack = { calls += "back" },
            )
        }
        rule.onNodeWithText("ana@example.com").assertIsDisplayed()
        rule.onNodeWithText(text(R.string.account_sign_out)).performClick()
        // The first tap only opens the dialog, so no callback has run yet.
        assertEquals(emptyList<String>(), calls)
        // Cancel closes the dialog without a callback.
        rule.onNodeWithText(text(R.string.btn_cancel)).performClick()
        rule.onNodeWithText(text(R.string.account_sign_out)).performClick()
        // The dialog's confirm button carries the same label as the row under it.
        rule.onAllNodesWithText(text(R.string.account_sign_out))[1].performClick()
        // Confirming calls onSignOut and then onBack, in that order.
        assertEquals(listOf("out", "back"), calls)
    }
}
