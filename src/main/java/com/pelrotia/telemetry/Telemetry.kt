/*
 * Wraps Firebase Analytics so telemetry becomes silent no-ops when Google Play Services is
 * missing. init must run first: it stores the analytics instance in the shared volatile field, and
 * until then event and setUserProp do nothing. Every Firebase call swallows its exceptions.
 */
package com.pelrotia.telemetry

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrotia.coreapi.KmLog

/**
 * Telemetria progettata "soft-fail": se Google Play Services manca,
 * TUTTO diventa no-op silenzioso. Niente crash.
 */
object Telemetry {

    private const val TAG = "KM_Telemetry"
    @Volatile
    private var fa: FirebaseAnalytics? = null

    /**
     * Any lookup exception, such as package not found, counts as absent.
     */
    private fun hasGms(ctx: Context): Boolean = try {
        ctx.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (_: Exception) {
        false
    }

    fun init(ctx: Context) {
        // A failed or skipped init leaves fa null, so a later call retries.
        if (fa != null) return
        if (!hasGms(ctx)) {
            KmLog.i(TAG, "no GMS → telemetry off (no-op)")
            return
        }
        try {
            val firebase = FirebaseAnalytics.getInstance(ctx)
            firebase.setAnalyticsCollectionEnabled(true)
            firebase.setUserProperty("device_abi", (Build.SUPPORTED_ABIS.firstOrNull() ?: "?").take(36))
            // Assigned only after setup succeeds, so a failure midway leaves telemetry off.
            fa = firebase
            KmLog.i(TAG, "telemetry initialized")
        } catch (t: Throwable) {
            // Mai far fallire per la telemetria
            KmLog.w(TAG, "telemetry init failed (ignored): ${t.message}")
        }
    }

    fun setUserProp(name: String, value: String) {
        try {
            fa?.setUserProperty(name, value.take(36))
        } catch (t: Throwable) {
            // silenzioso
        }
    }

    fun event(name: String, params: Map<String, Any> = emptyMap()) {
        val firebase = fa ?: return
        try {
            val bundle = Bundle()
            for ((k, v) in params) {
                // Int and Boolean go in as longs (true is 1); other non-Double values become text
                // cut to 100 characters.
                when (v) {
                    is Int -> bundle.putLong(k, v.toLong())
                    is Long -> bundle.putLong(k, v)
                    is Boolean -> bundle.putLong(k, if (v) 1L else 0L)
                    is Double -> bundle.putDouble(k, v)
                    else -> bundle.putString(k, v.toString().take(100))
                }
            }
            firebase.logEvent(name, bundle)
        } catch (_: Throwable) {
            // silenzioso
        }
    }
}
