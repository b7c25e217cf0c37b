package com.pelrotia.license

import com.pelrotia.config.ConfigSigning
import org.json.JSONObject

/**
 * Verifies + parses signed license envelopes against the public keys pinned by this build.
 *
 * Fail-CLOSED: a failed verification or any parse exception collapses to `null`, so callers
 * gate on a parsed [License] rather than try/catch.
 *
 * [LICENSE_TRUSTED_KEYS_B64] is the list of keys this build accepts: the primary key
 * ([LICENSE_PUBLIC_KEY_B64]) first, the recovery key second; blank entries are dropped.
 */
object LicenseSigning {
    /**
     * The recovery key is listed second in the trust set, so it is tried only after the primary.
     */
    const val LICENSE_RECOVERY_KEY_B64 =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEcRmfUIrbHF0/qxxOj7KEip41iih0+RGLKHZ9WZWloZVOTPEC6NsyYRPFMbIle9oh1S9kiA52CVoPlS3mmxAHDA=="

    /** The primary signing key — first entry of [LICENSE_TRUSTED_KEYS_B64]. */
    const val LICENSE_PUBLIC_KEY_B64 =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEI0cgnWb1A3yRHiJqBFR64AuEFCXTvyvmNjIx6lJBNhpqezI9yrin3YCg3mB0/mqME8xgBUwz81fJ7xV0Al/+Dg=="

    /** Trust set (primary key + recovery key) handed to the verifier. */
    val LICENSE_TRUSTED_KEYS_B64: List<String> = listOf(
        LICENSE_PUBLIC_KEY_B64,
        LICENSE_RECOVERY_KEY_B64,
    ).filter { it.isNotBlank() }

    /**
     * Verify [envelopeJson] against [keys] and parse the payload JSON into a [License].
     * Returns `null` on a verification failure or any parse failure.
     */
    fun verifyAndParse(envelopeJson: String, keys: List<String> = LICENSE_TRUSTED_KEYS_B64): License? {
        // Verification happens before any JSON is read, so unsigned payload content never reaches
        // the parser.
        val payload = ConfigSigning.verifyWithKeys(envelopeJson, keys) ?: return null
        return try {
            // The payload bytes are decoded as UTF-8 before JSON parsing.
            val o = JSONObject(payload.toString(Charsets.UTF_8))
            // All fields except ver are required; a missing key or wrong type throws and yields
            // null. An absent ver defaults to 1.
            License(
                accountId = o.getLong("account_id"),
                deviceFp = o.getString("device_fp"),
                entitlementExp = o.getLong("entitlement_exp"),
                tokenExp = o.getLong("token_exp"),
                issuedAt = o.getLong("issued_at"),
                nonce = o.getString("nonce"),
                ver = o.optInt("ver", 1),
            )
        } catch (t: Throwable) {
            // Catching Throwable means even unexpected runtime errors reject the envelope instead
            // of propagating.
            null // fail CLOSED
        }
    }
}
