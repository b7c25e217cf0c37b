package com.pelrotia.license

/**
 * What the license gate asks the caller to do.
 */
sealed class LicenseAction {
    /** Run activation. */
    object Activate : LicenseAction()

    /** Renew the license. */
    object Renew : LicenseAction()

    /** Entitled until [entitlementExp]; [renewSoon] flags that a renewal is due soon. */
    data class Entitled(val entitlementExp: Long, val renewSoon: Boolean) : LicenseAction()

    /** Not entitled, for the given [reason]. */
    data class Gate(val reason: GateReason) : LicenseAction()
}
