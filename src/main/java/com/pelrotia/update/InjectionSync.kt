package com.pelrotia.update

/**
 * Whether the launcher injection is in sync with the current APK.
 *
 * Everything here is fingerprint and flag comparisons:
 *  - [needRedeploy]: a module is deployed and its fingerprint differs from the current one.
 *  - [needReboot]:   the APK updated since boot AND it's injected — the live injection is the old code.
 */
data class InjectionSync(
    val deployed: Boolean,
    val injected: Boolean,
    val needRedeploy: Boolean,
    val needReboot: Boolean,
) {
    /**
     * Requires both deployed and injected, so a never-deployed module is never up to date.
     */
    val upToDate: Boolean get() = deployed && injected && !needRedeploy && !needReboot

    companion object {
        fun compute(
            deployedModuleFp: String?,
            currentModuleFp: String,
            apkUpdatedSinceBoot: Boolean,
            deployed: Boolean,
            injected: Boolean,
        ): InjectionSync {
            // Redeploy when the current module differs from the deployed one. Only meaningful once
            // something is deployed.
            val needRedeploy = deployed && deployedModuleFp != currentModuleFp
            // A reboot is needed only to swap a new apk into a live injection.
            val needReboot = injected && apkUpdatedSinceBoot
            // Without a deployment needRedeploy stays false even if fingerprints differ or the
            // deployed one is null.
            return InjectionSync(
                deployed = deployed,
                injected = injected,
                needRedeploy = needRedeploy,
                needReboot = needReboot,
            )
        }
    }
}
