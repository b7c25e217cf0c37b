/*
 * Builds the label and value rows for the diagnostic header from root shell queries. Without a
 * root shell it returns a single row saying so.
 */
package com.pelrotia.deploy

import com.pelrotia.provision.ZygiskRuntime

/** Root-side rows for the diagnostic log header, as (label, value). */
object Diagnostics {
    fun collectDiagnostics(): List<Pair<String, String>> {
        if (!Su.hasRoot()) return listOf("Root shell" to "not granted")
        // Tries each manager's version command in turn and uses the first one that succeeds. If
        // none succeeds the output is empty, which is shown as unknown.
        val manager = Su.sh("magisk -V 2>/dev/null || ksud -V 2>/dev/null || apd -V 2>/dev/null")
        return listOf(
            "Kernel" to Su.sh("uname -r"),
            "SELinux" to Su.sh("getenforce 2>/dev/null"),
            "Manager ver" to manager.ifEmpty { "unknown" },
            "Zygisk mods" to ZygiskRuntime.CANDIDATE_IDS.filter { RootEnv.moduleActive(it) }
                .joinToString(",").ifEmpty { "none" },
            "Module ver" to ModuleStatus.moduleVersionCode().toString(),
        )
    }
}
