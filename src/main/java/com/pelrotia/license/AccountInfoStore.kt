/*
 * Persists the signed-in account's display fields in the same device-protected preferences file
 * that DeviceKey uses, and rebuilds them on demand: save writes all three keys in one edit, clear
 * removes them, and load returns null when neither email nor name is stored.
 */
package com.pelrotia.license

import android.content.Context
import androidx.core.content.edit

object AccountInfoStore {
    private const val PREFS = "km_license"
    private const val K_EMAIL = "account_email"
    private const val K_NAME = "account_name"
    private const val K_PHOTO = "account_photo"

    private fun prefs(ctx: Context) =
        ctx.createDeviceProtectedStorageContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun save(ctx: Context, email: String?, displayName: String?, photoUri: String?) =
        prefs(ctx).edit { putString(K_EMAIL, email); putString(K_NAME, displayName); putString(K_PHOTO, photoUri) }

    fun clear(ctx: Context) = prefs(ctx).edit { remove(K_EMAIL); remove(K_NAME); remove(K_PHOTO) }

    fun load(ctx: Context): AccountInfo? {
        val p = prefs(ctx)
        val email = p.getString(K_EMAIL, null)
        val name = p.getString(K_NAME, null)
        val photo = p.getString(K_PHOTO, null)
        // A stored photo URL alone does not count as an account.
        return if (email == null && name == null) null else AccountInfo(email, name, photo)
    }
}
