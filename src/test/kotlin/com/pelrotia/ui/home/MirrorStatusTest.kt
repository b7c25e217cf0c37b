/*
 * Checks the precedence in decideMirrorState. Each case changes the active facts just enough for
 * one state to apply, often while a lower state's condition is also set. The expected state
 * therefore shows which one wins.
 */
package com.pelrotia.ui.home

import com.pelrotia.deploy.RootEnv.RootManager
import org.junit.Assert.assertEquals
import org.junit.Test

class MirrorStatusTest {
    /**
     * All-good facts that decide to ACTIVE; every case copies them and breaks something.
     */
    private val active = MirrorFacts(
        root = RootManager.MAGISK, autoDisabled = false, deployed = true, injected = true,
        needRedeploy = false, needReboot = false, rebootedSince = true, rootKind = RootManager.MAGISK,
    )

    @Test fun eachStateWinsInOrder() {
        // For example, needRedeploy and needReboot together give NEEDS_REDEPLOY. With injected
        // false, the result is INJECT_FAILED when rebootedSince is true and REBOOT_PENDING
        // otherwise.
        val cases = listOf(
            active.copy(root = RootManager.NONE, autoDisabled = true) to MirrorState.NO_ROOT,
            active.copy(autoDisabled = true, deployed = false) to MirrorState.AUTO_DISABLED,
            active.copy(deployed = false) to MirrorState.NOT_DEPLOYED,
            active.copy(needRedeploy = true, needReboot = true) to MirrorState.NEEDS_REDEPLOY,
            active.copy(needReboot = true) to MirrorState.NEEDS_REBOOT,
            active to MirrorState.ACTIVE,
            active.copy(injected = false) to MirrorState.INJECT_FAILED,
            active.copy(injected = false, rebootedSince = false) to MirrorState.REBOOT_PENDING,
        )
        // The facts' toString is the failure message, so a failure names its case.
        for ((facts, expected) in cases) assertEquals(facts.toString(), expected, decideMirrorState(facts))
    }
}
