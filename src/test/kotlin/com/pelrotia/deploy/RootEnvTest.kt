/*
 * Runs RootEnv.decideEnv over a table mapping a root manager and two further inputs to an expected
 * Zygisk state and flag. By the table, NONE gives UNKNOWN and false even with both inputs true.
 * MAGISK gives READY when either input is true, and MAGISK_OFF when they are false and null.
 * APATCH and OTHER both give ABSENT for false and true, but with opposite flags.
 */
package com.pelrotia.deploy

import com.pelrotia.deploy.RootEnv.EnvDecision
import com.pelrotia.deploy.RootEnv.RootManager
import com.pelrotia.deploy.RootEnv.Zygisk
import org.junit.Assert.assertEquals
import org.junit.Test

class RootEnvTest {
    @Test fun decideEnvPerRootManager() {
        val cases = listOf(
            Triple(RootManager.NONE, true, true) to EnvDecision(Zygisk.UNKNOWN, false),
            Triple(RootManager.MAGISK, true, false) to EnvDecision(Zygisk.READY, true),
            Triple(RootManager.MAGISK, false, true) to EnvDecision(Zygisk.READY, true),
            Triple(RootManager.MAGISK, false, null) to EnvDecision(Zygisk.MAGISK_OFF, true),
            Triple(RootManager.KERNELSU, true, null) to EnvDecision(Zygisk.READY, true),
            Triple(RootManager.APATCH, false, true) to EnvDecision(Zygisk.ABSENT, true),
            Triple(RootManager.OTHER, true, null) to EnvDecision(Zygisk.READY, true),
            Triple(RootManager.OTHER, false, true) to EnvDecision(Zygisk.ABSENT, false),
        )
        for ((input, expected) in cases) {
            // The input triple is the assertion message, so a failing row names itself.
            assertEquals(input.toString(), expected, RootEnv.decideEnv(input.first, input.second, input.third))
        }
    }
}
