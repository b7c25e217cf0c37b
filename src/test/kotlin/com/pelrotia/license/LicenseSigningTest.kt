/*
 * Checks that LicenseSigning.verifyAndParse refuses an envelope signed by a key made inside the
 * test. It then accepts that same envelope once the key's public half is passed in as the trust
 * list.
 */
package com.pelrotia.license

import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LicenseSigningTest {
    @Test fun envelopeSignedByATestKeyIsRejectedByThePinnedKeys() {
        // A new P-256 key pair is made on each run, and the envelope's signature comes only from
        // it.
        val kp = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        // The payload is the JSON text's bytes. The License compared below is built from these
        // same field values.
        val payload = JSONObject().put("account_id", 7).put("device_fp", "fp").put("entitlement_exp", 9L)
            .put("token_exp", 8L).put("issued_at", 1L).put("nonce", "n").toString().toByteArray()
        // The signature covers the exact payload bytes, and both travel base64-encoded, so
        // verification sees the bytes that were signed.
        val sig = Signature.getInstance("SHA256withECDSA").run { initSign(kp.private); update(payload); sign() }
        val b64 = Base64.getEncoder()
        val envelope = JSONObject().put("payload", b64.encodeToString(payload)).put("sig", b64.encodeToString(sig)).toString()

        // With no key list given, an untrusted signature yields null rather than an exception.
        assertNull(LicenseSigning.verifyAndParse(envelope))
        // The same envelope is well formed: only the trust set refuses it.
        assertEquals(License(7, "fp", 9, 8, 1, "n", 1), LicenseSigning.verifyAndParse(envelope, listOf(b64.encodeToString(kp.public.encoded))))
    }
}
