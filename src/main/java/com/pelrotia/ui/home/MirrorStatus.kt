package com.pelrotia.ui.home

import com.pelrotia.deploy.RootEnv

/**
 * Order matters: each branch assumes all earlier ones were false, so root and auto-disable checks
 * win over deploy state.
 */
fun decideMirrorState(f: MirrorFacts): MirrorState = when {
    f.root == RootEnv.RootManager.NONE -> MirrorState.NO_ROOT
    f.autoDisabled -> MirrorState.AUTO_DISABLED
    !f.deployed -> MirrorState.NOT_DEPLOYED
    // Injected but needing a redeploy takes precedence over a needed reboot.
    f.injected && f.needRedeploy -> MirrorState.NEEDS_REDEPLOY
    f.injected && f.needReboot -> MirrorState.NEEDS_REBOOT
    f.injected -> MirrorState.ACTIVE
    // Deployed but not injected: a reboot since deploy means injection failed, otherwise the
    // reboot is still pending.
    f.rebootedSince -> MirrorState.INJECT_FAILED // reboot happened, still not injected
    else -> MirrorState.REBOOT_PENDING
}
