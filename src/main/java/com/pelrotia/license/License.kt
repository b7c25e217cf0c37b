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
