/*
 * Each operation builds a JSON request, sends it through one shared POST helper on the IO
 * dispatcher, and passes the code and body to the parsers. Callers only ever see LicenseResult or
 * DeviceStatus. Any transport failure becomes code -1 with an empty body, which ends as
 * network_error or UNKNOWN.
 */
package com.pelrotia.license

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Request paths are joined to baseUrl by plain concatenation, so baseUrl should not end with a
 * slash.
 */
class LicenseClient(private val baseUrl: String = "https://api.vendor.example") : LicenseApi {

    /** POST JSON; returns (httpCode, body). httpCode -1 on any failure. All IO off-main. */
    private suspend fun postRaw(path: String, json: JSONObject): Pair<Int, String> =
        withContext(Dispatchers.IO) {
            try {
                val conn = (URL(baseUrl + path).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    // Both limits are 15 seconds, so one stalled call can take up to about 30
                    // seconds before it fails.
                    connectTimeout = 15000
                    readTimeout = 15000
                    setRequestProperty("content-type", "application/json")
                }
                conn.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
                val code = conn.responseCode
                // Error replies are read from errorStream so the parser can still see the server's
                // error field. A null stream yields an empty body.
                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
                code to body
            } catch (e: Throwable) {
                -1 to ""
            }
        }

    override suspend fun activate(
        idToken: String, deviceFp: String, devicePubB64: String, model: String, force: Boolean
    ): LicenseResult {
        val body = JSONObject()
            .put("google_id_token", idToken)
            .put("device_fp", deviceFp)
            .put("device_pub_b64", devicePubB64)
            .put("model", model)
            .put("force_transfer", force)
            .put("app_ver", "1.0.0")
        // Activation and renewal share one reply format, so both use parseLicenseResponse.
        val (code, text) = postRaw("/v1/license/activate", body)
        return parseLicenseResponse(code, text)
    }

    override suspend fun checkDevice(accountId: Long, deviceFp: String): DeviceStatus {
        // The status check identifies the caller by account id and fingerprint, with no id token.
        val body = JSONObject().put("account_id", accountId).put("device_fp", deviceFp)
        val (code, text) = postRaw("/v1/license/status", body)
        return parseDeviceStatus(code, text)
    }

    override suspend fun renew(idToken: String, deviceFp: String): LicenseResult {
        val body = JSONObject().put("google_id_token", idToken).put("device_fp", deviceFp)
        val (code, text) = postRaw("/v1/license/renew", body)
        return parseLicenseResponse(code, text)
    }
}
