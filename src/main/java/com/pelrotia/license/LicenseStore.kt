package com.pelrotia.license

/** Persistence of the signed license envelope as received from the server. */
interface LicenseStore {
    /**
     * Null when nothing has been saved or after clear.
     */
    fun loadEnvelope(): String?
    fun saveEnvelope(json: String)
    fun clear()
}
