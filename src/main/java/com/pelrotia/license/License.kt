/*
 * Holds the parsed license and the pure function that turns it, the clock, connectivity and the
 * current device fingerprint into the next LicenseAction. The checks run in order: missing
 * license, foreign device, expired entitlement, expired token, then renew-ahead.
 */
package com.pelrotia.license

/**
 * The parsed license body.
 *
 * Two expiries:
 *  • [entitlementExp] — entitlement expiry.
 *  • [tokenExp]       — token expiry.
 */
data class License(
    val accountId: Long,
    val deviceFp: String,     // base64url(sha256(pubkey-DER))
    val entitlementExp: Long,
    val tokenExp: Long,
    val issuedAt: Long,
    val nonce: String,
    val ver: Int,
)

/**
 * The default renewAheadMs is two days (172,800,000 ms).
 */
fun decideLicenseAction(
    cached: License?, nowMs: Long, online: Boolean, deviceFp: String, renewAheadMs: Long = 172_800_000L,
): LicenseAction {
    if (cached == null) return if (online) LicenseAction.Activate else LicenseAction.Gate(GateReason.NO_LICENSE)
    if (cached.deviceFp != deviceFp) return if (online) LicenseAction.Activate else LicenseAction.Gate(GateReason.WRONG_DEVICE)
    if (nowMs >= cached.entitlementExp) {
        return if (online) LicenseAction.Renew else LicenseAction.Gate(GateReason.ENTITLEMENT_EXPIRED)
    }
    /**
     * Offline with only the token expired, the cached entitlement still grants access, with
     * renewSoon false.
     */
    if (nowMs >= cached.tokenExp) {
        return if (online) LicenseAction.Renew
        else LicenseAction.Entitled(cached.entitlementExp, false)
    }
    // Flag set when online and the token expires within renewAheadMs
    return LicenseAction.Entitled(
        cached.entitlementExp,
        online && (cached.tokenExp - nowMs) < renewAheadMs,
    )
}
