package com.pelrotia.ui.home

import com.pelrotia.deploy.RootEnv

/**
 * Order matters: each branch assumes all earlier ones were false, so root and auto-disable checks
 * win over deploy state.
 */
fun decideMirrorState(facts: MirrorFacts): MirrorState = when {
    facts.root == RootEnv.RootManager.NONE -> MirrorState.NO_ROOT
    facts.autoDisabled -> MirrorState.AUTO_DISABLED
    !facts.deployed -> MirrorState.NOT_DEPLOYED
    // Injected but needing a redeploy takes precedence over a needed reboot.
    facts.injected && facts.needRedeploy -> MirrorState.NEEDS_REDEPLOY
    facts.injected && facts.needReboot -> MirrorState.NEEDS_REBOOT
    facts.injected -> MirrorState.ACTIVE
    // Deployed but not injected: a reboot since deploy means injection failed, otherwise the
    // reboot is still pending.
    facts.rebootedSince -> MirrorState.INJECT_FAILED // reboot happened, still not injected
    else -> MirrorState.REBOOT_PENDING
}
