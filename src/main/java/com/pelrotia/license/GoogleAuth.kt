package com.pelrotia.license

/** Obtains a fresh Google ID token for the user's account. */
interface GoogleAuth {
    /** [silent] = auto-select a previously authorized account. */
    suspend fun idToken(silent: Boolean = false): AuthOutcome
}
