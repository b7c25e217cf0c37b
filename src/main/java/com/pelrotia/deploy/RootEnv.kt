package com.pelrotia.deploy

import android.content.Context
import com.pelrotia.R
import com.pelrotia.coreapi.KmLog
import com.topjohnwu.superuser.Shell

/**
 * Root + Zygisk **environment check**. Detection is root-shell inspection via
 * [Su]; the advice string is the user-facing guidance.
 *
 * Policy (see [decideEnv]):
 * - no su            → UNKNOWN, no deploy
 * - Magisk           → Zygisk runtime present or Magisk's Zygisk setting on →
 *                       READY, else MAGISK_OFF (one-tap Magisk DB flip)
 * - KernelSU/APatch → READY with a Zygisk runtime, else ABSENT
 * - other su         → READY with a Zygisk runtime, else ABSENT (no deploy)
 */
object RootEnv {

    private const val TAG = "KM_RootEnv"

    enum class RootManager { NONE, MAGISK, KERNELSU, APATCH, OTHER }

    enum class Zygisk { READY, MAGISK_OFF, ABSENT, UNKNOWN }

    /**
     * The per-root [Zygisk] decision plus whether zygisk-dependent deploy is
     * permitted.
     */
    data class EnvDecision(val zygisk: Zygisk, val canDeploy: Boolean)

    /**
     * Root-free decision core. [present] = a Zygisk runtime is present; on
     * Magisk, [magiskZygiskOn] is the resolved Magisk Zygisk setting (it only
     * matters when [present] is false).
     *
     * NONE → UNKNOWN, no deploy; MAGISK → MAGISK_OFF iff
     * `!present && magiskZygiskOn != true`, else READY, deploy allowed;
     * KERNELSU/APATCH → READY iff [present], else ABSENT, deploy allowed;
     * OTHER → READY iff [present] (deploy allowed), else ABSENT (no deploy).
     */
    fun decideEnv(mgr: RootManager, present: Boolean, magiskZygiskOn: Boolean?): EnvDecision {
        /**
         * Worked cases: (MAGISK, false, null) gives MAGISK_OFF, (MAGISK, false, true) gives READY,
         * and (OTHER, false, any) gives ABSENT.
         */
        val zygisk = when (mgr) {
            RootManager.NONE -> Zygisk.UNKNOWN
            RootManager.MAGISK -> if (present || magiskZygiskOn == true) {
                Zygisk.READY
            } else {
                Zygisk.MAGISK_OFF
            }
            RootManager.KERNELSU, RootManager.APATCH -> if (present) Zygisk.READY else Zygisk.ABSENT
            // OTHER
            else -> if (present) Zygisk.READY else Zygisk.ABSENT
        }
        /**
         * Only OTHER gates deploy on the Zygisk result. MAGISK and KERNELSU/APATCH may deploy even
         * when Zygisk is off or absent.
         */
        val canDeploy = when (mgr) {
            RootManager.NONE -> false
            RootManager.MAGISK -> true
            RootManager.KERNELSU, RootManager.APATCH -> true
            // OTHER
            else -> zygisk == Zygisk.READY
        }
        return EnvDecision(zygisk, canDeploy)
    }

    /**
     * Fallback root-manager detection by probing the well-known manager
     * package names via [PackageManager][android.content.pm.PackageManager].
     * Never throws. Checks Magisk, then KernelSU, then APatch.
     */
    fun detectManagerByPackage(ctx: Context): RootManager {
        val pm = ctx.packageManager

        // Any exception means "not installed", so a package the PackageManager cannot see is
        // treated the same as a missing one.
        fun has(pkg: String): Boolean = try {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(pkg, 0)
            true
        } catch (e: Exception) {
            // NameNotFoundException / any PM failure ⇒ not installed.
            false
        }

        // Magisk (main + the common forks/clients).
        for (pkg in listOf(
            "com.topjohnwu.magisk",
            "io.github.vvb2060.magisk",
            "io.github.huskydg.magisk",
        )) {
            // The first hit returns, so Magisk outranks KernelSU and APatch when several managers
            // are installed.
            if (has(pkg)) return RootManager.MAGISK
        }
        // KernelSU (main + the common forks).
        for (pkg in listOf(
            "me.weishu.kernelsu",
            "com.rifsxd.ksunext",
            "com.sukisu.ultra",
        )) {
            if (has(pkg)) return RootManager.KERNELSU
        }
        if (has("me.bmax.apatch")) return RootManager.APATCH
        return RootManager.NONE
    }

    fun detectRootManager(): RootManager = when {
        !Su.hasRoot() -> RootManager.NONE
        // APatch is probed before KernelSU: /data/adb/apd (or /data/adb/ap).
        Su.yes("test -e /data/adb/apd -o -d /data/adb/ap") -> RootManager.APATCH
        Su.yes("test -e /data/adb/ksud -o -d /data/adb/ksu") -> RootManager.KERNELSU
        // Magisk: `magisk -V` prints a version / the binary exists.
        Su.sh("magisk -V 2>/dev/null").isNotBlank() ||
            Su.yes("test -f /data/adb/magisk/magisk64") -> RootManager.MAGISK
        else -> RootManager.OTHER
    }

    internal fun zygiskLabel(ctx: Context, z: Zygisk): String = ctx.getString(
        when (z) {
            Zygisk.READY -> R.string.zygisk_ready
            Zygisk.MAGISK_OFF -> R.string.zygisk_off_auto
            Zygisk.ABSENT -> R.string.zygisk_absent
            Zygisk.UNKNOWN -> R.string.zygisk_unknown
        },
    )

    internal fun rootLabel(ctx: Context, m: RootManager): String = when (m) {
        RootManager.NONE -> ctx.getString(R.string.env_label_no_root)
        RootManager.MAGISK -> "Magisk"
        RootManager.KERNELSU -> "KernelSU"
        RootManager.APATCH -> "APatch"
        RootManager.OTHER -> ctx.getString(R.string.env_label_unknown_su)
    }

    /** One-tap: persist Magisk's Zygisk setting via its own SQLite DB.
     *  Returns success. */
    fun enableMagiskZygisk(): Boolean {
        // REPLACE INTO inserts the 'zygisk' row, or overwrites it if it already exists.
        val r = Shell.cmd(
            """magisk --sqlite "REPLACE INTO settings (key,value) VALUES('zygisk',1)"""",
        ).exec()
        // A failure is logged with stderr and reported to the caller. Nothing is thrown.
        if (!r.isSuccess) {
            KmLog.w(
                TAG,
                "enableMagiskZygisk sqlite failed: ${r.err.joinToString("; ")}",
            )
        }
        return r.isSuccess
    }

    /** Recommended Zygisk implementations. */
    internal val ZYGISK_MODULES = listOf("zygisksu" /*Zygisk Next*/, "rezygisk")

    /**
     * The module counts only if its directory exists and neither the disable nor the remove marker
     * file is present.
     */
    internal fun moduleActive(id: String): Boolean {
        val dir = "/data/adb/modules/$id"
        return Su.yes("test -d $dir && ! test -f $dir/disable && ! test -f $dir/remove")
    }

    /** A Zygisk runtime present: a zygisk loader daemon/process is running
     *  OR a recommended module is enabled & not remove-pending under
     *  /data/adb/modules. */
    fun zygiskRuntimePresent(): Boolean =
        Su.sh("pidof zygiskd64 zygiskd32 zygisk-ptrace64 zygisk-ptrace32 2>/dev/null").isNotBlank() ||
        Su.yes("ps -A 2>/dev/null | grep -q zygisk") ||
        ZYGISK_MODULES.any { moduleActive(it) }

    /**
     * Install-side env report (deploy gate). The zygisk decision comes from
     * [decideEnv]; this method does the root resolution (su detect +
     * [zygiskRuntimePresent] + the Magisk DB read) and maps the decision to
     * the user-facing strings.
     */
    fun checkEnv(ctx: Context): EnvReport {
        val root = detectRootManager()
        if (root == RootManager.NONE) {
            KmLog.i(TAG, "checkEnv: no root manager detected")
            return EnvReport(
                root,
                Zygisk.UNKNOWN,
                ctx.getString(R.string.advice_no_root),
                ctx.getString(R.string.root_sum_none),
                canDeploy = false,
            )
        }
        val rootName = rootLabel(ctx, root)
        val runtime = zygiskRuntimePresent()
        KmLog.i(TAG, "checkEnv: root=$root zygiskRuntimePresent=$runtime")
        // Read the Magisk-DB setting only when Magisk has no runtime
        // (decideEnv ignores the value otherwise).
        val magiskToggle = if (root == RootManager.MAGISK && !runtime) magiskZygiskEnabled() else null
        val decision = decideEnv(root, runtime, magiskToggle)
        return when (decision.zygisk) {
            Zygisk.READY -> EnvReport(
                root, Zygisk.READY,
                ctx.getString(R.string.advice_ready, rootName),
                ctx.getString(R.string.root_sum_ready, rootName),
                canDeploy = true,
            )
            Zygisk.MAGISK_OFF -> EnvReport(
                root, Zygisk.MAGISK_OFF,
                ctx.getString(R.string.advice_zygisk_off, rootName),
                ctx.getString(R.string.root_sum_zygisk_off, rootName),
                canDeploy = true,
            )
            // ABSENT advice is specific to KernelSU/APatch. OTHER gets the generic unknown text,
            // and its canDeploy is false via decideEnv.
            Zygisk.ABSENT -> EnvReport(
                root, Zygisk.ABSENT,
                when (root) {
                    RootManager.KERNELSU, RootManager.APATCH ->
                        ctx.getString(R.string.advice_zygisk_absent, rootName)
                    else -> ctx.getString(R.string.advice_zygisk_unknown)
                },
                when (root) {
                    RootManager.KERNELSU, RootManager.APATCH ->
                        ctx.getString(R.string.root_sum_zygisk_absent, rootName)
                    else -> ctx.getString(R.string.root_sum_unknown)
                },
                canDeploy = decision.canDeploy,
            )
            Zygisk.UNKNOWN -> EnvReport(
                root, Zygisk.UNKNOWN,
                ctx.getString(R.string.advice_no_root),
                ctx.getString(R.string.root_sum_none),
                canDeploy = false,
            )
        }
    }

    /** Detected root, Zygisk state, user-facing advice + summary, and the
     *  [canDeploy] gate for zygisk-dependent deploy — see [decideEnv]. */
    data class EnvReport(
        val root: RootManager,
        val zygisk: Zygisk,
        val advice: String,
        val summary: String,
        val canDeploy: Boolean,
    )

    /**
     * Magisk's Zygisk setting from its sqlite settings DB (key 'zygisk'):
     * "1" → true, "0" → false, anything else (e.g. unreadable DB) → null.
     */
    private fun magiskZygiskEnabled(): Boolean? {
        val out = Su.sh("""magisk --sqlite "SELECT value FROM settings WHERE key='zygisk'" 2>/dev/null""")
        /**
         * The query output looks like "value=1". If "value=" is missing, the result is "", which
         * falls through to null.
         */
        val v = out.substringAfter("value=", "").trim()
        /**
         * Only the exact values "1" and "0" are accepted, so an empty or unexpected output yields
         * null and is never treated as off.
         */
        if (v == "1") return true
        if (v == "0") return false
        return null
    }
}
