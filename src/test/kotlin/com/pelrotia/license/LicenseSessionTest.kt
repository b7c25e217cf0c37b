/*
 * Tests LicenseSession with fakes for sign-in, the server API and envelope storage, plus a fixed
 * clock and a switchable online flag. The parser lambda maps the test's envelope strings to
 * Licenses. Each fake records its calls as strings or flags, so tests assert which server calls
 * and sign-in modes happened; store.env shows what was saved or cleared. Cases cover refresh with
 * nothing held or offline, sign-in failures, server error mapping, envelopes for another device or
 * that do not parse, and the sync, transfer and revocation paths.
 */
package com.pelrotia.license

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class LicenseSessionTest {
    private val now = 1_000_000L
    private val dev = DeviceInfo("me", "pub", "model")
    /**
     * good belongs to account 7 on device "me"; its entitlement ends 50,000 ms after now and its
     * token 10,000 ms after.
     */
    private val good = License(7, "me", now + 50_000, now + 10_000, now, "n", 1)

    private class FakeAuth(var outcome: AuthOutcome) : GoogleAuth {
        val calls = mutableListOf<Boolean>()
        // Records the silent flag of every sign-in request.
        override suspend fun idToken(silent: Boolean): AuthOutcome = outcome.also { calls += silent }
    }

    private class FakeApi(var result: LicenseResult, var status: DeviceStatus = DeviceStatus.ACTIVE) : LicenseApi {
        val calls = mutableListOf<String>()
        /**
         * Each call logs its name and key arguments, so both order and arguments can be compared
         * as one list of strings.
         */
        override suspend fun activate(idToken: String, deviceFp: String, devicePubB64: String, model: String, force: Boolean) =
            result.also { calls += "activate:$idToken:$force" }
        override suspend fun checkDevice(accountId: Long, deviceFp: String) = status.also { calls += "check:$accountId" }
        override suspend fun renew(idToken: String, deviceFp: String) = result.also { calls += "renew:$idToken" }
    }

    private class FakeStore(var env: String? = null) : LicenseStore {
        override fun loadEnvelope() = env
        override fun saveEnvelope(json: String) { env = json }
        override fun clear() { env = null }
    }

    private val auth = FakeAuth(AuthOutcome.Token("tok"))
    /**
     * Default server answer: the "good" envelope with good's entitlement end.
     */
    private val api = FakeApi(LicenseResult.Ok("good", good.entitlementExp))
    private val store = FakeStore()
    private var online = true
    // The test's own envelopes: "good" parses to this device's license, "other" to another device's.
    private val session = LicenseSession(auth, api, store, { now }, { online }, {
        when (it) { "good" -> good; "other" -> good.copy(deviceFp = "them"); else -> null }
    })

    @Test fun refreshActivatesWhenNothingHeldAndKeepsAValidOneOffline() = runBlocking {
        // With nothing stored and online, refresh activates with the signed-in token, not forced,
        // and saves the returned envelope.
        assertEquals(LicenseState.Entitled(good.entitlementExp), session.refresh(dev))
        assertEquals(listOf("activate:tok:false"), api.calls)
        assertEquals("good", store.env)
        online = false
        api.result = LicenseResult.Err("network_error")
        // Offline with a valid stored license, refresh stays entitled without calling the server;
        // the call count stays at 1.
        assertEquals(LicenseState.Entitled(good.entitlementExp), session.refresh(dev))
        assertEquals(1, api.calls.size)
    }

    @Test fun refreshOfflineWithoutLicenseIsGatedWithoutSignIn() = runBlocking {
        online = false
        assertEquals(LicenseState.Gated(GateReason.NO_LICENSE), session.refresh(dev))
        // Offline with nothing stored, the result is gated and sign-in is never attempted.
        assertEquals(emptyList<Boolean>(), auth.calls)
    }

    @Test fun signInOutcomesEndBeforeTheServer() = runBlocking {
        auth.outcome = AuthOutcome.NoAccount
        // NoAccount gates as NO_GOOGLE_ACCOUNT, while Failed gates as NO_LICENSE; neither outcome
        // reaches the server.
        assertEquals(LicenseState.Gated(GateReason.NO_GOOGLE_ACCOUNT), session.refresh(dev))
        auth.outcome = AuthOutcome.Failed
        assertEquals(LicenseState.Gated(GateReason.NO_LICENSE), session.refresh(dev))
        assertEquals(emptyList<String>(), api.calls)
    }

    @Test fun serverErrorsMapToGateReasons() = runBlocking {
        // "kept" parses to no license, so each refresh below goes to the server.
        store.env = "kept"
        api.result = LicenseResult.Err("too_many_devices")
        assertEquals(LicenseState.Gated(GateReason.WRONG_DEVICE), session.refresh(dev))
        api.result = LicenseResult.Err("expired")
        assertEquals(LicenseState.Gated(GateReason.ENTITLEMENT_EXPIRED), session.refresh(dev))
        // The unreachable server (the code's own network-error path) refuses.
        api.result = LicenseResult.Err("network_error")
        assertEquals(LicenseState.Gated(GateReason.NO_LICENSE), session.refresh(dev))
        // A network error leaves the stored envelope as it was.
        assertEquals("kept", store.env)
        api.result = LicenseResult.Err("device_inactive")
        assertEquals(LicenseState.Gated(GateReason.DEVICE_INACTIVE), session.refresh(dev))
        // device_inactive is the one error here that clears the store.
        assertNull(store.env)
    }

    @Test fun envelopeForAnotherDeviceOrUnverifiedIsNoLicense() = runBlocking {
        api.result = LicenseResult.Ok("other", 0)
        // "other" parses to a license for device "them", which counts as no license here.
        assertEquals(LicenseState.Gated(GateReason.NO_LICENSE), session.refresh(dev))
        api.result = LicenseResult.Ok("forged", 0)
        assertEquals(LicenseState.Gated(GateReason.NO_LICENSE), session.refresh(dev))
        // "forged" parses to nothing, so the state is gated, yet the envelope has already been
        // saved.
        assertEquals("forged", store.env)
    }

    @Test fun renewTransferAndRevocation() = runBlocking {
        store.env = "good"
        // With a valid stored license, syncOnline signs in silently (auth.calls is [true]) and
        // renews with the token "tok".
        assertEquals(LicenseState.Entitled(good.entitlementExp), session.syncOnline(dev))
        assertEquals(listOf(true), auth.calls)
        // Transfer activates with the preset token and force set to true.
        assertEquals(LicenseState.Entitled(good.entitlementExp), session.transfer(dev, presetToken = "preset"))
        api.status = DeviceStatus.INACTIVE
        // An INACTIVE device makes syncRevocation return false and clear the store. The check used
        // account 7, taken from the stored license.
        assertFalse(session.syncRevocation())
        assertNull(store.env)
        assertEquals(listOf("renew:tok", "activate:preset:true", "check:7"), api.calls)
    }
}
