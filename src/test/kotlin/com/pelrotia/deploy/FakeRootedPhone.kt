package com.pelrotia.deploy

import com.topjohnwu.superuser.Shell
import java.io.File
import java.nio.file.Files

/**
 * A shell program for `pelrotia.su` that plays a rooted phone with Magisk (Zygisk on): `id -u`
 * answers 0, and /data/adb and the boot id live under [root].
 */
class FakeRootedPhone : AutoCloseable {
    val root: File = Files.createTempDirectory("phone").toFile()

    init {
        File(root, "adb/modules").mkdirs()
        reboot()
        val script = File(root, "su").apply {
            writeText(
                """
                #!/bin/sh
                id() { echo 0; }
                magisk() { case "${'$'}1" in -V) echo 27000;; --sqlite) echo value=1;; esac; }
                pidof() { return 1; }
                ps() { :; }
                eval "${'$'}(sed 's#/data/adb#${root.path}/adb#g; s#/proc/sys/kernel/random/boot_id#${root.path}/boot_id#g')"
                """.trimIndent() + "\n",
            )
            setExecutable(true)
        }
        System.setProperty(Shell.PROPERTY, script.path)
        Su.resetRootShell()
    }

    /** A new boot id, as after a reboot. */
    fun reboot() = File(root, "boot_id").writeText("${System.nanoTime()}\n")

    fun moduleFile(name: String) = File(root, "adb/modules/${ModuleStatus.MODULE_ID}/$name")

    override fun close() {
        System.clearProperty(Shell.PROPERTY)
        Su.resetRootShell()
        root.deleteRecursively()
    }
}
