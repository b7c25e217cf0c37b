/*
 * deploy runs in a fixed order. It gets root, checks the environment and stops if deploying is not
 * possible, turns on or provisions Zygisk, writes every module file in one shell batch, and then
 * confirms the result by reading the fingerprint back. moduleFiles is the single source of both
 * the written files and the fingerprint, so a deployed fingerprint can be compared with the one
 * this build computes. Provisioning accepts an active candidate runtime first, then re-enables a
 * disabled one, and only then installs the bundled zip.
 */
package com.pelrotia.deploy

import android.content.Context
import com.pelrotia.coreapi.KmLog
import com.pelrotia.provision.BundledAsset
import com.pelrotia.provision.ProvisionAction
import com.pelrotia.provision.ProvisionFailure
import com.pelrotia.provision.ProvisionResult
import com.pelrotia.provision.ZygiskRuntime
import com.pelrotia.provision.ZygiskRuntimeState
import com.topjohnwu.superuser.Shell
import java.security.MessageDigest

/**
 * Deploys the mirror module into [ModuleStatus.DIR] through the root shell: checks the root
 * environment ([RootEnv.checkEnv]), brings up a Zygisk runtime where one is missing, writes the
 * module files and verifies them. The module takes effect after a reboot.
 */
object ModuleDeployer {
    private const val TAG = "KM_Deploy"
    private const val DIR = ModuleStatus.DIR

    /** The files the module is made of, by name. */
    private fun moduleFiles(ctx: Context): Map<String, String> {
        // If the package lookup fails, version is empty and versionCode is 0, and the fingerprint
        // changes to match.
        val pi = runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0) }.getOrNull()
        // In service.sh the dollar signs are escaped, so the shell expands MODDIR and the getprop
        // result, not Kotlin. At boot the script waits for sys.boot_completed and then copies the
        // boot id into the injected marker.
        return mapOf(
            "module.prop" to """
                id=${ModuleStatus.MODULE_ID}
                name=Pelrotia mirror engine
                version=${pi?.versionName ?: ""}
                versionCode=${pi?.longVersionCode ?: 0}
                author=Pelrotia
                description=Mirror engine for Android Auto
            """.trimIndent(),
            "service.sh" to """
                #!/system/bin/sh
                MODDIR=${'$'}{0%/*}
                until [ "${'$'}(getprop sys.boot_completed)" = 1 ]; do sleep 2; done
                mkdir -p /data/adb/mirrorengine/log
                cat ${ModuleStatus.BOOT_ID} > "${'$'}MODDIR/injected"
            """.trimIndent(),
        )
    }

    /** Fingerprint of the module files this build deploys. */
    fun fingerprint(ctx: Context): String = MessageDigest.getInstance("SHA-256")
        .digest(moduleFiles(ctx).entries.joinToString("\n") { "${it.key}\n${it.value}" }.toByteArray())
        .joinToString("") { "%02x".format(it) }

    fun deploy(ctx: Context, log: (String) -> Unit): Boolean {
        log("Requesting root…")
        if (!Su.ensureRoot()) {
            log("No root shell: grant root to the app in your root manager.")
            return false
        }
        val env = RootEnv.checkEnv(ctx)
        log("${RootEnv.rootLabel(ctx, env.root)} / ${RootEnv.zygiskLabel(ctx, env.zygisk)}")
        if (!env.canDeploy) {
            log(env.advice)
            return false
        }
        // Magisk with Zygisk off is switched on, and an absent runtime is provisioned. Any other
        // state needs nothing. Failures in this step are only logged, and deployment carries on.
        when (env.zygisk) {
            RootEnv.Zygisk.MAGISK_OFF -> {
                log("Turning on Magisk's Zygisk…")
                log(if (RootEnv.enableMagiskZygisk()) "Zygisk on (after reboot)" else "Could not turn on Zygisk")
            }
            RootEnv.Zygisk.ABSENT -> when (val r = provision(ctx, env.root, log)) {
                is ProvisionResult.Provisioned -> log("Zygisk runtime: ${r.detail}")
                is ProvisionResult.Failed -> log("Zygisk runtime not provisioned (${r.reason}); ${env.advice}")
                ProvisionResult.NotNeeded -> {}
            }
            else -> {}
        }
        log("Writing module to $DIR…")
        val fp = fingerprint(ctx)
        val cmds = mutableListOf("mkdir -p $DIR")
        // Each file is written through a quoted heredoc, so its text lands literally without shell
        // expansion. No file may contain a line reading KM_EOF.
        for ((name, text) in moduleFiles(ctx)) cmds += "cat > $DIR/$name <<'KM_EOF'\n$text\nKM_EOF"
        // Deleting disable and remove re-enables a module the manager had switched off. Deleting
        // injected clears the old marker until service.sh writes it again. deployed_boot records
        // the current boot id so a later reboot can be detected.
        cmds += listOf(
            "chmod 0755 $DIR/service.sh",
            "rm -f $DIR/disable $DIR/remove $DIR/injected",
            "echo $fp > $DIR/fingerprint",
            "cat ${ModuleStatus.BOOT_ID} > $DIR/deployed_boot",
        )
        // All commands run in one shell call, and isSuccess reflects that whole batch.
        val r = Shell.cmd(*cmds.toTypedArray()).exec()
        r.err.forEach(log)
        // Success needs all three: a successful batch, module.prop present with no remove marker,
        // and a fingerprint read back equal to this build's.
        val ok = r.isSuccess && ModuleStatus.isDeployed() && Su.sh("cat $DIR/fingerprint") == fp
        KmLog.i(TAG, "deploy ok=$ok root=${env.root} zygisk=${env.zygisk}")
        log(if (ok) "Module deployed; reboot to activate it." else "Deploy failed.")
        return ok
    }

    /* ---- Zygisk runtime provisioning (KernelSU / APatch without one) ---- */

    private fun runtimeState(): Pair<ZygiskRuntimeState, String?> {
        // Candidates are checked in list order. An active one wins; otherwise a candidate whose
        // directory exists but is not active counts as disabled.
        ZygiskRuntime.CANDIDATE_IDS.firstOrNull { RootEnv.moduleActive(it) }
            ?.let { return ZygiskRuntimeState.READY to it }
        ZygiskRuntime.CANDIDATE_IDS.firstOrNull { Su.yes("test -d /data/adb/modules/$it") }
            ?.let { return ZygiskRuntimeState.DISABLED to it }
        return ZygiskRuntimeState.ABSENT to null
    }

    private fun provisionAction(): ProvisionAction {
        val (state, id) = runtimeState()
        return when (state) {
            ZygiskRuntimeState.READY -> ProvisionAction.None
            // id is never null for DISABLED, because runtimeState always pairs that state with the
            // candidate it found.
            ZygiskRuntimeState.DISABLED -> ProvisionAction.Enable(id!!)
            ZygiskRuntimeState.ABSENT -> ProvisionAction.InstallBundled
        }
    }

    private fun provision(ctx: Context, root: RootEnv.RootManager, log: (String) -> Unit): ProvisionResult =
        when (val action = provisionAction()) {
            ProvisionAction.None -> ProvisionResult.NotNeeded
            is ProvisionAction.Enable -> {
                log("Enabling ${action.moduleId}…")
                // Success is judged only by whether moduleActive reports the module once the
                // markers are gone; otherwise the result is ENABLE_FAILED.
                Su.sh("rm -f /data/adb/modules/${action.moduleId}/disable /data/adb/modules/${action.moduleId}/remove")
                if (RootEnv.moduleActive(action.moduleId)) ProvisionResult.Provisioned(action.moduleId)
                else ProvisionResult.Failed(ProvisionFailure.ENABLE_FAILED)
            }
            ProvisionAction.InstallBundled -> installBundled(ctx, root, log)
        }

    private fun installBundled(ctx: Context, root: RootEnv.RootManager, log: (String) -> Unit): ProvisionResult {
        // Only KernelSU and APatch have a module-install command here. Every other manager returns
        // CLI_UNSUPPORTED before anything is staged.
        val cli = when (root) {
            RootEnv.RootManager.KERNELSU -> "ksud module install"
            RootEnv.RootManager.APATCH -> "apd module install"
            else -> return ProvisionResult.Failed(ProvisionFailure.CLI_UNSUPPORTED)
        }
        log("Installing ${ZygiskRuntime.MODULE_ID} ${ZygiskRuntime.VERSION}…")
        val zip = runCatching { BundledAsset.stage(ctx, ZygiskRuntime.ASSET_NAME) }.getOrElse {
            KmLog.w(TAG, "stage ${ZygiskRuntime.ASSET_NAME} failed", it)
            return ProvisionResult.Failed(ProvisionFailure.STAGE_FAILED)
        }
        val r = Shell.cmd("$cli '${zip.absolutePath}'").exec()
        // Only the last five output lines are logged.
        r.out.takeLast(5).forEach(log)
        if (!r.isSuccess) return ProvisionResult.Failed(ProvisionFailure.INSTALL_FAILED)
        val id = ZygiskRuntime.MODULE_ID
        // A newly installed module can wait in modules_update until the next reboot, so either
        // directory counts as success.
        return if (Su.yes("test -d /data/adb/modules_update/$id -o -d /data/adb/modules/$id")) {
            ProvisionResult.Provisioned("$id ${ZygiskRuntime.VERSION}")
        } else {
            ProvisionResult.Failed(ProvisionFailure.VERIFY_FAILED)
        }
    }
}
