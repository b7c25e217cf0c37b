package com.pelrotia.license

/** Result of asking [GoogleAuth] for an ID token. */
sealed class AuthOutcome {
    /**
     * The ID token from a successful sign-in.
     */
    data class Token(val idToken: String) : AuthOutcome()

    /** No Google account on the device to sign in with. */
    object NoAccount : AuthOutcome()

    /** Declined, dismissed or any other failure. */
    object Failed : AuthOutcome()
}
