/*
 * Keeps at most one license envelope string under a single preferences key, so each save
 * overwrites the previous envelope and clear removes only that key.
 */
package com.pelrotia.license

import android.content.Context
import androidx.core.content.edit

/**
 * [LicenseStore] backed by a dedicated SharedPreferences file, `km_license`, in
 * device-protected storage.
 */
class PrefsLicenseStore(ctx: Context) : LicenseStore {
    private val prefs = ctx.createDeviceProtectedStorageContext()
        .getSharedPreferences("km_license", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing has been saved yet or after clear.
     */
    override fun loadEnvelope(): String? = prefs.getString(KEY, null)

    override fun saveEnvelope(json: String) { prefs.edit { putString(KEY, json) } }

    override fun clear() { prefs.edit { remove(KEY) } }

    private companion object {
        const val KEY = "license_envelope"
    }
}
