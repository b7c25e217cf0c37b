package com.pelrotia.deploy

import com.pelrotia.coreapi.KmLog
import com.topjohnwu.superuser.Shell

/**
 * Thin root-shell helper over libsu's [Shell], plus the lifecycle escape
 * hatches (re-request / reset root / reboot).
 */
object Su {
    private const val TAG = "KM_Su"

    /**
     * This may block while libsu creates the shell and su prompts for permission.
     */
    fun hasRoot(): Boolean = Shell.getShell().isRoot

    /**
     * Re-request root after [resetRootShell], polling a few times instead of
     * judging by the first answer.
     */
    fun ensureRoot(): Boolean {
        // When root is not yet granted, the shell is reset and then polled up to 4 times, 350 ms
        // apart, about 1.4 s in total.
        if (hasRoot()) return true
        resetRootShell()
        repeat(4) {
            // runCatching swallows an interrupt, so the loop continues polling instead of
            // aborting.
            runCatching { Thread.sleep(350) }
            if (hasRoot()) return true
        }
        KmLog.w(TAG, "ensureRoot: still no root after re-request + 4 retries — su likely not granted in the root manager")
        return false
    }

    /** The "retry root / re-request" affordance: drop the cached shell. */
    fun resetRootShell() {
        // If there is no cached shell, this does nothing. Close errors are ignored so that the
        // next getShell starts fresh.
        runCatching { Shell.getCachedShell()?.close() }
    }

    /** Reboot via su. */
    fun reboot() {
        KmLog.i(TAG, "reboot requested via su")
        // submit() does not wait for the result. "reboot" follows "svc power reboot" in the same
        // job and only has an effect if the first command did not already take the device down.
        Shell.cmd("svc power reboot", "reboot").submit()
    }

    /** Run a root command, returning stdout trimmed. */
    internal fun sh(cmd: String): String =
        Shell.cmd(cmd).exec().out.joinToString("\n").trim()

    /** Run a root command, returning true iff it succeeds and its only output is the appended "y". */
    internal fun yes(cmd: String): Boolean = sh("$cmd && echo y") == "y"

    /** Read a single root-shell property. */
    internal fun prop(key: String): String = sh("getprop $key 2>/dev/null")
}
