/*
 * Ok holds the license_token and entitlement_exp values; Err holds an error code.
 */
package com.pelrotia.license

sealed class LicenseResult {
    data class Ok(val envelopeJson: String, val entitlementExp: Long) : LicenseResult()
    data class Err(val code: String) : LicenseResult()
}

enum class DeviceStatus { ACTIVE, INACTIVE, UNKNOWN }
