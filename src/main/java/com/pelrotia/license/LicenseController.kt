package com.pelrotia.license

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.pelrotia.coreapi.KmLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's entry to the license: holds the UI state and the cached account, and runs
 * [LicenseSession] over Google sign-in, the license server and the stored envelope.
 */
class LicenseController(context: Context) {
    /**
     * Only the application context is kept. Activities are passed in per call.
     */
    private val app = context.applicationContext
    private val store = PrefsLicenseStore(app)
    private val api = LicenseClient()

    private val _ui = MutableStateFlow<LicenseUiState>(LicenseUiState.SignedOut)
    val ui: StateFlow<LicenseUiState> = _ui.asStateFlow()
    private val _account = MutableStateFlow<AccountInfo?>(null)
    val account: StateFlow<AccountInfo?> = _account.asStateFlow()

    /**
     * Filled from storage at construction, so ui and account hold values before any network call.
     */
    init { reload() }

    /** Sign-in needs the activity to show the account picker. */
    private fun session(activity: Activity) =
        LicenseSession(GoogleAuthImpl(activity), api, store, System::currentTimeMillis, ::isOnline)

    /**
     * DeviceKey's fingerprint and pubB64 plus the model name identify this device on every session
     * call.
     */
    private fun device() = DeviceInfo(DeviceKey.deviceFp(app), DeviceKey.pubB64(app), Build.MODEL)

    private fun isOnline(): Boolean {
        val cm = app.getSystemService(ConnectivityManager::class.java) ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Re-reads the held envelope and the cached account into [ui] and [account]. */
    fun reload() {
        val lic = store.loadEnvelope()?.let { LicenseSigning.verifyAndParse(it) }
        _ui.value = licenseUiState(lic, System.currentTimeMillis(), DeviceKey.deviceFp(app))
        _account.value = AccountInfoStore.load(app)
    }

    /**
     * Revocation check of the held license, then a silent renewal when the token is due; nothing
     * happens without a held license or offline.
     */
    suspend fun syncOnline(activity: Activity) {
        val s = session(activity)
        // Renewal is considered only when online and the revocation check returns true.
        if (isOnline() && s.syncRevocation()) {
            val dev = device()
            // Re-read after syncRevocation so the decision sees what that check left in the store.
            val lic = store.loadEnvelope()?.let { LicenseSigning.verifyAndParse(it) }
            val action = decideLicenseAction(lic, System.currentTimeMillis(), true, dev.fp)
            // Renews when the token is due now or the entitlement asks to renew soon. Any other
            // action leaves the license as it is.
            if (action == LicenseAction.Renew || (action is LicenseAction.Entitled && action.renewSoon)) {
                KmLog.i(TAG, "silent renewal: ${s.syncOnline(dev)}")
            }
        }
        // Runs on every path, offline included, so ui and account always match the store.
        reload()
    }

    /** Signs in with Google and activates (or renews) this device's license. */
    suspend fun signInActivate(activity: Activity): LicenseState =
        session(activity).refresh(device()).also { KmLog.i(TAG, "sign-in: $it"); reload() }

    /** Moves the account's license to this device. */
    suspend fun transfer(activity: Activity): LicenseState =
        session(activity).transfer(device()).also { KmLog.i(TAG, "transfer: $it"); reload() }

    /** Drops the held license and the cached account. */
    fun signOut() {
        // The store is cleared before reload, so reload finds no envelope.
        store.clear()
        AccountInfoStore.clear(app)
        reload()
    }

    private companion object {
        const val TAG = "KM_License"
    }
}
