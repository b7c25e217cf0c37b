package com.pelrotia.license

/**
 * Backend round-trip for the license: activation, renewal, transfer and revocation checks.
 * [now], [isOnline] and [parse] are injectable.
 * Activates and renewals only ever end as Entitled or Gated.
 */
class LicenseSession(
    private val auth: GoogleAuth,
    private val api: LicenseApi,
    private val store: LicenseStore,
    private val now: () -> Long,
    private val isOnline: () -> Boolean,
    private val parse: (String) -> License? = { LicenseSigning.verifyAndParse(it) },
) {
    /**
     * The network exchange shared by activate/renew/transfer: obtain an ID token
     * (silently when [silent] is true, or use [presetToken] verbatim when the caller already
     * has one), exchange it for an envelope via [LicenseApi.renew] ([renew]=true) or
     * [LicenseApi.activate] (passing [force]), persist + parse it, and map the outcome:
     *  - Ok + valid parse + fingerprint matches [dev] + token not yet expired -> Entitled
     *  - Ok but unparseable/wrong-fp/expired -> Gated(NO_LICENSE)
     *  - Err device_inactive -> clear() + Gated(DEVICE_INACTIVE)
     *  - Err too_many_devices -> Gated(WRONG_DEVICE)
     *  - Err expired -> Gated(ENTITLEMENT_EXPIRED)
     *  - Err other / unknown code -> Gated(NO_LICENSE)
     *  - no account -> Gated(NO_GOOGLE_ACCOUNT)
     *  - auth Failed -> Gated(NO_LICENSE)
     */
    private suspend fun drive(dev: DeviceInfo, renew: Boolean, force: Boolean = false, silent: Boolean = false, presetToken: String? = null): LicenseState {
        // A preset token bypasses auth entirely, so NoAccount and Failed are never reached on that
        // path.
        val token = presetToken ?: when (val o = auth.idToken(silent)) {
            is AuthOutcome.Token -> o.idToken
            // Returning here skips the network call, so nothing is stored or cleared when there is
            // no account.
            AuthOutcome.NoAccount -> return LicenseState.Gated(GateReason.NO_GOOGLE_ACCOUNT)
            AuthOutcome.Failed -> return LicenseState.Gated(GateReason.NO_LICENSE)
        }
        // Only activation sends the public key, model and force flag; renewal identifies the
        // device by fingerprint alone.
        val result = if (renew) api.renew(token, dev.fp) else api.activate(token, dev.fp, dev.pubB64, dev.model, force)
        return when (result) {
            is LicenseResult.Ok -> {
                // The envelope is persisted before it is checked, so a rejected envelope still
                // replaces the stored one and the next refresh sees it.
                store.saveEnvelope(result.envelopeJson)
                val lic = parse(result.envelopeJson)
                // A valid signature is not enough: the envelope must name this device and its
                // token must still be live. A token expiring exactly at now() counts as expired.
                if (lic == null || lic.deviceFp != dev.fp || now() >= lic.tokenExp) LicenseState.Gated(GateReason.NO_LICENSE)
                else LicenseState.Entitled(lic.entitlementExp)
            }
            is LicenseResult.Err -> {
                // Only device_inactive wipes the store; every other error code keeps the held
                // envelope for later offline refreshes.
                if (result.code == "device_inactive") store.clear() // our envelope no longer describes this device — wipe it
                LicenseState.Gated(when (result.code) {
                    "device_inactive" -> GateReason.DEVICE_INACTIVE
                    "too_many_devices" -> GateReason.WRONG_DEVICE
                    "expired" -> GateReason.ENTITLEMENT_EXPIRED
                    else -> GateReason.NO_LICENSE
                })
            }
        }
    }

    /**
     * Decides from the locally held license whether it is still good, has to be activated or
     * renewed online, or gates the app.
     */
    suspend fun refresh(dev: DeviceInfo): LicenseState {
        val envelope = store.loadEnvelope()
        // A stored envelope that fails verification is treated the same as having none.
        val lic = envelope?.let { parse(it) }
        // now() and isOnline() are sampled once here, so the decision and its inputs agree.
        val action = decideLicenseAction(lic, now(), isOnline(), dev.fp)
        return when (action) {
            is LicenseAction.Entitled -> LicenseState.Entitled(action.entitlementExp)
            LicenseAction.Activate -> drive(dev, renew = false)
            LicenseAction.Renew -> drive(dev, renew = true)
            is LicenseAction.Gate -> LicenseState.Gated(action.reason)
        }
    }

    /** Silent online renewal of the held license. */
    suspend fun syncOnline(dev: DeviceInfo): LicenseState = drive(dev, renew = true, silent = true)

    /**
     * Revocation check for the held license via [LicenseApi.checkDevice].
     * INACTIVE -> [LicenseStore.clear] and `false`.
     * A missing or unparseable local envelope -> `false`.
     * Any other answer -> `true`.
     */
    suspend fun syncRevocation(): Boolean {
        // No network call is made without a locally parseable license, since the check needs its
        // account and fingerprint.
        val envelope = store.loadEnvelope() ?: return false
        val lic = parse(envelope) ?: return false
        // Every status other than INACTIVE keeps the license, so anything short of an explicit
        // deactivation leaves the device entitled.
        return when (api.checkDevice(lic.accountId, lic.deviceFp)) {
            DeviceStatus.INACTIVE -> {
                store.clear() // the server deactivated us — our held license is no longer valid
                false
            }
            else -> true
        }
    }

    /**
     * Forced activation that moves the account's license to this device. A caller that already
     * holds an ID token passes it as [presetToken], skipping [drive]'s own `auth.idToken` call.
     */
    suspend fun transfer(dev: DeviceInfo, presetToken: String? = null): LicenseState =
        drive(dev, renew = false, force = true, presetToken = presetToken)
}
