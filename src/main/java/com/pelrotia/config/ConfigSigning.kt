package com.pelrotia.config

import org.json.JSONObject
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * Signed envelopes: `{"payload": base64(bytes), "sig": base64(DER SHA256withECDSA over the payload bytes)}`.
 */
object ConfigSigning {
    /**
     * Returns the payload bytes when [envelopeJson]'s signature verifies under one of [keys]
     * (base64 X.509 EC public keys), else null. Fail-closed: any error is a rejection.
     */
    fun verifyWithKeys(envelopeJson: String, keys: List<String>): ByteArray? {
        // Malformed JSON, a missing field or bad base64 all end in null before any key is tried.
        val (payload, sig) = runCatching {
            val o = JSONObject(envelopeJson)
            Base64.getDecoder().decode(o.getString("payload")) to Base64.getDecoder().decode(o.getString("sig"))
        }.getOrNull() ?: return null
        // Each key is tried on its own. A key that fails to decode counts as no match, and an
        // empty key list always rejects.
        val ok = keys.any { k ->
            runCatching {
                val pub = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(k)))
                Signature.getInstance("SHA256withECDSA").run {
                    initVerify(pub)
                    update(payload)
                    // SHA256withECDSA expects the DER-encoded signature, not raw r||s.
                    verify(sig)
                }
            }.getOrDefault(false)
        }
        return if (ok) payload else null
    }
}
