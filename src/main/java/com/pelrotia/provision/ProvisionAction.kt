/*
 * Provisioning step: enable a module by id, install the bundled one, or do nothing.
 */
package com.pelrotia.provision

sealed class ProvisionAction {
    data class Enable(val moduleId: String) : ProvisionAction()
    object InstallBundled : ProvisionAction()
    object None : ProvisionAction()
}
