package com.pelrotia.deploy

import android.content.Context
import android.os.SystemClock
import androidx.annotation.StringRes
import com.pelrotia.R
import com.pelrotia.update.InjectionSync

/**
 * State of the deployed mirror module, read through the root shell from the files
 * [ModuleDeployer] writes under [DIR]:
 * - `module.prop`: present = deployed (unless the manager's `remove` marker is there);
 * - `disable`: the root manager switched the module off;
 * - `fingerprint`: [ModuleDeployer.fingerprint] of the deployed files;
 * - `deployed_boot`: the boot id at deploy time;
 * - `injected`: the boot id written by the module's service.sh once the manager ran it.
 */
object ModuleStatus {
    const val MODULE_ID = "mirrorengine"
    const val DIR = "/data/adb/modules/$MODULE_ID"
    internal const val BOOT_ID = "/proc/sys/kernel/random/boot_id"

    /**
     * A remove marker means the manager will uninstall the module, so it does not count as
     * deployed.
     */
    fun isDeployed(): Boolean = Su.yes("test -f $DIR/module.prop && ! test -f $DIR/remove")

    /** Deployed, but the root manager has disabled it (e.g. after a boot loop). */
    fun isAutoDisabled(): Boolean = isDeployed() && Su.yes("test -f $DIR/disable")

    /** The module's service.sh ran in this boot. */
    fun isInjected(): Boolean {
        val marker = Su.sh("cat $DIR/injected 2>/dev/null")
        // An empty marker never matches, even if the boot id read also fails.
        return marker.isNotEmpty() && marker == Su.sh("cat $BOOT_ID")
    }

    /** The phone has rebooted since the deploy, so the manager has loaded the module. */
    fun isModuleActive(ctx: Context): Boolean {
        val deployedBoot = Su.sh("cat $DIR/deployed_boot 2>/dev/null")
        // A stored boot id that differs from the current one means a reboot has happened since the
        // deploy.
        return deployedBoot.isNotEmpty() && deployedBoot != Su.sh("cat $BOOT_ID")
    }

    /** versionCode from the deployed module.prop; 0 when there is none. */
    fun moduleVersionCode(): Int =
        Su.sh("grep '^versionCode=' $DIR/module.prop 2>/dev/null").substringAfter("=").trim().toIntOrNull() ?: 0

    fun injectionSync(ctx: Context): InjectionSync {
        // Boot time in wall-clock terms; an app update after it means the live injection runs old code.
        val bootAt = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val updatedAt = runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).lastUpdateTime }
            .getOrDefault(0L)
        return InjectionSync.compute(
            deployedModuleFp = Su.sh("cat $DIR/fingerprint 2>/dev/null").ifEmpty { null },
            currentModuleFp = ModuleDeployer.fingerprint(ctx),
            apkUpdatedSinceBoot = updatedAt > bootAt,
            deployed = isDeployed(),
            injected = isInjected(),
        )
    }

    /** Why the module did not come up after a reboot, per root manager. */
    @StringRes
    fun injectFailedMsgRes(root: RootEnv.RootManager): Int = when (root) {
        RootEnv.RootManager.MAGISK -> R.string.inject_failed_magisk
        RootEnv.RootManager.KERNELSU, RootEnv.RootManager.APATCH -> R.string.inject_failed_ksu
        else -> R.string.inject_failed_other
    }
}
