package com.pelrotia.license

/**
 * Sealed, so the when in decideTodos is exhaustive and a new state forces it to be handled.
 */
sealed class LicenseUiState {
    /** Entitled on this device. [notice] escalates as [entitlementExp] approaches; [ExpiryNotice.None] hides the countdown entirely. */
    data class Active(val entitlementExp: Long, val notice: ExpiryNotice) : LicenseUiState()

    /** License for this device, but past its entitlement expiry — just a renew prompt. */
    object Expired : LicenseUiState()

    /** No license held — prompt the user to log in. */
    object SignedOut : LicenseUiState()

    /** A license exists, but belongs to a different device fingerprint than this one. */
    object WrongDevice : LicenseUiState()
}
