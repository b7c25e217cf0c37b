package com.pelrotia.deploy

import com.topjohnwu.superuser.Shell
import java.io.File
import java.nio.file.Files

/**
 * A shell program for `pelrotia.su` that plays a rooted phone with Magisk (Zygisk on), or with
 * KernelSU and no Zygisk runtime: `id -u` answers 0, and /data/adb and the boot id live under
 * [root]. `ksud module install ZIP` unpacks the zip into /data/adb/modules_update/<its id>/.
 */
class FakeRootedPhone(kernelSu: Boolean = false) : AutoCloseable {
    val root: File = Files.createTempDirectory("phone").toFile()

    init {
        File(root, "adb/modules").mkdirs()
        if (kernelSu) File(root, "adb/ksu").mkdirs()
        // Writes a first boot id before any shell can read it.
        reboot()
        val script = File(root, "su").apply {
            // ${'$'} emits a literal $ for the shell; ${root.path} is filled in by Kotlin. The
            // last line reads the commands from stdin, moves /data/adb and boot_id under root,
            // then runs them with the stubs above in scope.
            writeText(
                """
                #!/bin/sh
                id() { echo 0; }
                magisk() { case "${'$'}1" in -V) echo 27000;; --sqlite) echo value=1;; esac; }
                pidof() { return 1; }
                ps() { :; }
                ksud() { d=${'$'}(mktemp -d) && unzip -q "${'$'}3" -d "${'$'}d" && mkdir -p ${root.path}/adb/modules_update &&
                    mv "${'$'}d" "${root.path}/adb/modules_update/${'$'}(sed -n 's/^id=//p' "${'$'}d/module.prop")"; }
                eval "${'$'}(sed 's#/data/adb#${root.path}/adb#g; s#/proc/sys/kernel/random/boot_id#${root.path}/boot_id#g')"
                """.trimIndent() + "\n",
            )
            setExecutable(true)
        }
        // Points the root shell at the script; resetting makes the next root command start on it
        // instead of an earlier shell.
        System.setProperty(Shell.PROPERTY, script.path)
        Su.resetRootShell()
    }

    /** A new boot id, as after a reboot. */
    fun reboot() = File(root, "boot_id").writeText("${System.nanoTime()}\n")

    fun moduleFile(name: String) = File(root, "adb/modules/${ModuleStatus.MODULE_ID}/$name")

    override fun close() {
        // Cleared before the files go, so later tests stop using the script.
        System.clearProperty(Shell.PROPERTY)
        Su.resetRootShell()
        root.deleteRecursively()
    }
}
