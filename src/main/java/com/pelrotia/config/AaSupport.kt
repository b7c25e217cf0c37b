/*
 * Describes one AA major's support status for CompatMatrix gates.
 */
package com.pelrotia.config

/**
 * Installable only when verified, stable and downloadUrl is set.
 */
data class AaSupport(
    val major: String,           // e.g. "14.1"
    val verified: Boolean,
    val stable: Boolean,
    val downloadUrl: String?,
    val sha256: String? = null,
    val since: String? = null,
)
