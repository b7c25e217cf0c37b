/*
 * Signs a small JSON payload with a fresh P-256 key using SHA256withECDSA and wraps it in an
 * envelope of the base64 payload and signature. verifyWithKeys must return the payload bytes when
 * any listed key matches. It must return null for a changed payload, for lists of only foreign or
 * malformed keys, and for input that is not JSON.
 */
package com.pelrotia.config

import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64

class ConfigSigningTest {
    private fun keyPair() = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

    @Test fun acceptsOwnSignatureAndRejectsTamperedOrForeignKey() {
        val kp = keyPair()
        val payload = """{"account_id":1}""".toByteArray()
        val sig = Signature.getInstance("SHA256withECDSA").run { initSign(kp.private); update(payload); sign() }
        val b64 = Base64.getEncoder()
        val envelope = JSONObject().put("payload", b64.encodeToString(payload)).put("sig", b64.encodeToString(sig)).toString()
        // Keys are passed as base64 of the public key's standard encoding, X.509
        // SubjectPublicKeyInfo for EC keys.
        val pub = b64.encodeToString(kp.public.encoded)
        val other = b64.encodeToString(keyPair().public.encoded)

        // The signing key may come second in the trust list.
        assertArrayEquals(payload, ConfigSigning.verifyWithKeys(envelope, listOf(other, pub)))
        val tampered = JSONObject(envelope).put("payload", b64.encodeToString("""{"account_id":2}""".toByteArray())).toString()
        assertNull(ConfigSigning.verifyWithKeys(tampered, listOf(pub)))
        // A malformed key string in the list yields null rather than an exception.
        assertNull(ConfigSigning.verifyWithKeys(envelope, listOf(other, "not a key")))
        assertNull(ConfigSigning.verifyWithKeys("not json", listOf(pub)))
    }
}
