package com.pelrotia.license

/** Outcome of a license round-trip: entitled until [Entitled.entitlementExp], or gated. */
sealed class LicenseState {
    data class Entitled(val entitlementExp: Long) : LicenseState()
    data class Gated(val reason: GateReason) : LicenseState()
}

/**
 * Why a round-trip left the app gated; each Gated result holds one.
 */
enum class GateReason { NO_LICENSE, WRONG_DEVICE, ENTITLEMENT_EXPIRED, DEVICE_INACTIVE, NO_GOOGLE_ACCOUNT }
