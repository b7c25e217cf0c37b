/*
 * Exercises the pure license rules against a fixed clock at day 1000, in milliseconds. Covered are
 * expiryNotice's thresholds on a day count, daysUntil's rounding, licenseUiState from a cached
 * License, decideTodos and decideLicenseAction. lic builds a License for "me" whose ent is 30 days
 * out and tok 10 days out, with per-case overrides.
 */
package com.pelrotia.license

import org.junit.Assert.assertEquals
import org.junit.Test

class LicenseRulesTest {
    private val day = 86_400_000L
    private val now = 1_000 * day
    private fun lic(fp: String = "me", ent: Long = now + 30 * day, tok: Long = now + 10 * day) =
        License(7, fp, ent, tok, now - day, "n", 1)

    @Test fun expiryNoticeThresholdsWithDaysRoundedUp() {
        // 8 days gives no notice and 7 gives Soft, so the soft threshold is 7 days.
        assertEquals(ExpiryNotice.None, expiryNotice(8))
        assertEquals(ExpiryNotice.Soft, expiryNotice(7))
        // 3.1 days rounds up to 4, which is Soft; exactly 3 days is Urgent. A time already past
        // gives 0, not a negative count.
        assertEquals(ExpiryNotice.Soft, expiryNotice(daysUntil(now, now + 3 * day + day / 10)))
        assertEquals(ExpiryNotice.Urgent, expiryNotice(daysUntil(now, now + 3 * day)))
        assertEquals(0, daysUntil(now, now - 1))
    }

    @Test fun uiStateFromCachedLicense() {
        assertEquals(LicenseUiState.SignedOut, licenseUiState(null, now, "me"))
        // The device check comes first: ent = now would give Expired, but a different fp gives
        // WrongDevice.
        assertEquals(LicenseUiState.WrongDevice, licenseUiState(lic(fp = "other", ent = now), now, "me"))
        assertEquals(LicenseUiState.Expired, licenseUiState(lic(ent = now), now, "me"))
        assertEquals(LicenseUiState.Active(now + 5 * day, ExpiryNotice.Soft), licenseUiState(lic(ent = now + 5 * day), now, "me"))
    }

    @Test fun todosOnlyOnceDeployed() {
        fun kinds(deployed: Boolean, ui: LicenseUiState) = decideTodos(deployed, ui).map { it.kind }
        // Before deployment there are no to-dos, even when signed out.
        assertEquals(emptyList<TodoKind>(), kinds(false, LicenseUiState.SignedOut))
        // WrongDevice asks the user to sign in again.
        assertEquals(listOf(TodoKind.SIGN_IN), kinds(true, LicenseUiState.WrongDevice))
        assertEquals(listOf(TodoKind.RENEW_EXPIRED), kinds(true, LicenseUiState.Expired))
        assertEquals(listOf(TodoKind.RENEW_SOON), kinds(true, LicenseUiState.Active(now, ExpiryNotice.Urgent)))
        assertEquals(emptyList<TodoKind>(), kinds(true, LicenseUiState.Active(now, ExpiryNotice.None)))
    }

    @Test fun licenseActionBranches() {
        fun act(l: License?, online: Boolean) = decideLicenseAction(l, now, online, "me")
        assertEquals(LicenseAction.Activate, act(null, true))
        assertEquals(LicenseAction.Gate(GateReason.NO_LICENSE), act(null, false))
        // A license for another device gates offline; online it activates again for this device.
        assertEquals(LicenseAction.Gate(GateReason.WRONG_DEVICE), act(lic(fp = "other"), false))
        assertEquals(LicenseAction.Activate, act(lic(fp = "other"), true))
        // With the entitlement ended, offline gates as expired and online renews.
        assertEquals(LicenseAction.Gate(GateReason.ENTITLEMENT_EXPIRED), act(lic(ent = now), false))
        assertEquals(LicenseAction.Renew, act(lic(ent = now), true))
        // Token lapsed within the entitlement: offline stays entitled, online renews.
        assertEquals(LicenseAction.Entitled(now + 30 * day, false), act(lic(tok = now), false))
        assertEquals(LicenseAction.Renew, act(lic(tok = now), true))
        // Renewal is flagged ahead only online and within two days of the token expiry.
        assertEquals(LicenseAction.Entitled(now + 30 * day, true), act(lic(tok = now + day), true))
        assertEquals(LicenseAction.Entitled(now + 30 * day, false), act(lic(tok = now + day), false))
        assertEquals(LicenseAction.Entitled(now + 30 * day, false), act(lic(), true))
    }
}
