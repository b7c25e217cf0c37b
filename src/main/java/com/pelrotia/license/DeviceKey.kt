/*
 * Keeps one P-256 EC keypair per install in device-protected shared preferences, stored as base64
 * PKCS#8 and X.509 DER, and derives from it the public key string and a base64url SHA-256
 * fingerprint. Every public accessor goes through ensure, which reads and decodes the stored pair
 * on each call and creates and saves a new one when either key is absent or fails to decode.
 */
package com.pelrotia.license

import android.content.Context
import androidx.core.content.edit
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object DeviceKey {
    private const val PREFS = "km_license"
    private const val K_PRIV = "device_priv"
    private const val K_PUB = "device_pub"

    private fun prefs(ctx: Context) =
        ctx.createDeviceProtectedStorageContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** base64url(sha256(pubkey-X509-DER)). */
    fun fpOf(pubEncoded: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(pubEncoded)
        // A 32-byte digest becomes 43 characters with no padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }

    /** Load the persisted P-256 keypair, or generate + persist a new one if missing or unreadable. */
    fun ensure(ctx: Context): KeyPair {
        val p = prefs(ctx)
        val privB64 = p.getString(K_PRIV, null)
        val pubB64 = p.getString(K_PUB, null)
        if (privB64 != null && pubB64 != null) {
            // Any decoding or key-spec failure falls through to generation, which replaces both
            // stored keys, so the fingerprint changes.
            runCatching {
                val kf = KeyFactory.getInstance("EC")
                val priv = kf.generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(privB64)))
                val pub = kf.generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(pubB64)))
                return KeyPair(pub, priv)
            }
        }
        return generateAndStore(ctx)
    }

    /** base64(X509 DER) of the public key. */
    fun pubB64(ctx: Context): String = Base64.getEncoder().encodeToString(ensure(ctx).public.encoded)

    /** base64url(sha256(pubkey-DER)) — the device fingerprint. */
    fun deviceFp(ctx: Context): String = fpOf(ensure(ctx).public.encoded)

    private fun generateAndStore(ctx: Context): KeyPair {
        val gen = KeyPairGenerator.getInstance("EC")
        gen.initialize(ECGenParameterSpec("secp256r1"))
        val kp = gen.generateKeyPair()
        // Both keys are written in one edit, so a later load does not pair a private key from one
        // keypair with a public key from another.
        prefs(ctx).edit {
            putString(K_PRIV, Base64.getEncoder().encodeToString(kp.private.encoded))
            putString(K_PUB, Base64.getEncoder().encodeToString(kp.public.encoded))
        }
        return kp
    }
}
