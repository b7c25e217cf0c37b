/*
 * Turns an HTTP code and body into typed license outcomes and declares the suspend calls a license
 * backend offers. Malformed or missing JSON yields an error value or UNKNOWN instead of throwing.
 */
package com.pelrotia.license

import org.json.JSONObject

fun parseLicenseResponse(httpCode: Int, body: String): LicenseResult {
    if (httpCode < 0) return LicenseResult.Err("network_error")
    return try {
        val j = JSONObject(body)
        // Success needs a 2xx code and status "ok". A 200 carrying any other status becomes Err.
        if (httpCode in 200..299 && j.optString("status") == "ok") {
            LicenseResult.Ok(j.getString("license_token"), j.getLong("entitlement_exp"))
        } else {
            // Uses the server's error field if present, else a code such as "http_403".
            LicenseResult.Err(j.optString("error", "http_$httpCode"))
        }
    } catch (e: Throwable) { LicenseResult.Err("parse_error") }
}

fun parseDeviceStatus(httpCode: Int, body: String): DeviceStatus = try {
    val j = JSONObject(body)
    when {
        httpCode !in 200..299 || j.optString("status") != "ok" -> DeviceStatus.UNKNOWN
        // A missing active flag reads as false, giving INACTIVE.
        j.optBoolean("active") -> DeviceStatus.ACTIVE
        else -> DeviceStatus.INACTIVE
    }
} catch (e: Throwable) { DeviceStatus.UNKNOWN }

interface LicenseApi {
    suspend fun activate(
        idToken: String, deviceFp: String, devicePubB64: String, model: String, force: Boolean
    ): LicenseResult
    suspend fun checkDevice(accountId: Long, deviceFp: String): DeviceStatus
    suspend fun renew(idToken: String, deviceFp: String): LicenseResult
}
