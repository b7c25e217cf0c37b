/*
 * Provisioning outcome: not needed, done with detail text, or failed with a reason.
 */
package com.pelrotia.provision

sealed class ProvisionResult {
    object NotNeeded : ProvisionResult()
    data class Provisioned(val detail: String) : ProvisionResult()
    data class Failed(val reason: ProvisionFailure) : ProvisionResult()
}
