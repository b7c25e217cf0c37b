package com.pelrotia.license

/** Device fingerprint, base64 public key and a display-only model string. */
data class DeviceInfo(
    val fp: String,        // base64url(sha256(pubkey-DER))
    val pubB64: String,    // base64(X509 DER)
    val model: String,
)
