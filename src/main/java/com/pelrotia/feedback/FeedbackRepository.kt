/*
 * The suspending submit moves to the IO dispatcher and picks the endpoint. It builds one JSON body
 * and posts it, turning HTTP statuses and thrown exceptions into a Result value instead of
 * throwing. The only shared state is the endpoint override, which is read on each call, so setting
 * it affects submissions that start afterwards.
 */
package com.pelrotia.feedback

import android.content.Context
import com.pelrotia.R
import com.pelrotia.coreapi.KmLog
import com.pelrotia.log.LogRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends feedback and crash reports, with the diagnostic header, as a JSON POST to the endpoint
 * set in `R.string.feedback_endpoint`; an empty endpoint means reports are not configured.
 */
object FeedbackRepository {
    private const val TAG = "KM_Feedback"

    /**
     * Callers branch on three cases: Ok for any 2xx status, NotConfigured when no request was
     * made, and Err with a short message.
     */
    sealed class Result {
        object Ok : Result()
        object NotConfigured : Result()
        data class Err(val message: String) : Result()
    }

    /** Replaces the endpoint resource when set (tests point it at a local server). */
    internal var endpoint: String? = null

    suspend fun submit(context: Context, type: String, title: String, desc: String, contactEmail: String): Result =
        withContext(Dispatchers.IO) {
            val url = endpoint ?: context.getString(R.string.feedback_endpoint)
            // isBlank also treats a whitespace-only endpoint as unset, so no connection is
            // attempted.
            if (url.isBlank()) return@withContext Result.NotConfigured
            val body = JSONObject()
                .put("type", type)
                .put("title", title)
                .put("description", desc)
                .put("email", contactEmail)
                .put("diagnostics", LogRepository.diagnosticHeader(context))
            try {
                val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    // Both limits are in milliseconds, so connecting and waiting for the response
                    // each give up after 15 s with an exception caught below.
                    connectTimeout = 15000
                    readTimeout = 15000
                    setRequestProperty("content-type", "application/json")
                }
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                // Reading responseCode sends the request and blocks for the status line; for
                // example, 204 gives Ok and 404 gives Err("HTTP 404").
                val code = conn.responseCode
                conn.disconnect()
                if (code in 200..299) Result.Ok else Result.Err("HTTP $code")
            } catch (e: Exception) {
                KmLog.w(TAG, "submit failed", e)
                // An exception without a message is reported by its simple class name.
                Result.Err(e.message ?: e.javaClass.simpleName)
            }
        }
}
