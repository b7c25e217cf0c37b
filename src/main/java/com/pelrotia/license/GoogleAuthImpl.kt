package com.pelrotia.license

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.pelrotia.coreapi.KmLog

/**
 * Returns a fresh Google ID token via Credential Manager as an [AuthOutcome]. Never throws.
 */
class GoogleAuthImpl(private val context: Context) : GoogleAuth {

    /**
     * runCatching turns every exception into an outcome, including coroutine cancellation, so
     * callers never see a throw.
     */
    override suspend fun idToken(silent: Boolean): AuthOutcome = runCatching {
        val option = GetGoogleIdOption.Builder()
            .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .setAutoSelectEnabled(silent)             // silent: only auto-pick a previously-consented account
            .setFilterByAuthorizedAccounts(true)      // only accounts the user has already authorized
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        val response = CredentialManager.create(context).getCredential(context, request)
        val cred = response.credential
        // Any other credential type counts as a failure rather than an exception.
        if (cred is CustomCredential &&
            cred.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            val g = GoogleIdTokenCredential.createFrom(cred.data)
            // Account info is cached only after a successful token; failures leave earlier cached
            // values untouched.
            AccountInfoStore.save(context, g.id, g.displayName, g.profilePictureUri?.toString())
            AuthOutcome.Token(g.idToken)
        } else {
            KmLog.w(TAG, "unexpected credential type: ${cred.type}")
            AuthOutcome.Failed
        }
    }.getOrElse { e ->
        if (e is NoCredentialException) {
            KmLog.i(TAG, "no usable google account on device")
            AuthOutcome.NoAccount            // no Google account available to sign in with
        } else {
            KmLog.w(TAG, "google sign-in failed/cancelled: ${e.message}")
            AuthOutcome.Failed               // declined/dismissed/cancelled → not signed in (not "no account")
        }
    }

    private companion object {
        const val TAG = "KM_License"
    }
}
