/*
 * Names which provisioning step failed, with one value for each step.
 */
package com.pelrotia.provision

enum class ProvisionFailure {
    CLI_UNSUPPORTED, STAGE_FAILED, INSTALL_FAILED, ENABLE_FAILED, VERIFY_FAILED
}
