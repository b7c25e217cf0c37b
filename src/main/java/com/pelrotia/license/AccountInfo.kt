package com.pelrotia.license

/** Cached Google account identity for display (email / name / photo URL). */
data class AccountInfo(val email: String?, val displayName: String?, val photoUri: String?)
