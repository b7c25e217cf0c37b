/*
 * Groups the root manager kind with deployment, injection, reboot and auto-disable flags as one
 * comparable value.
 */
package com.pelrotia.ui.home

import com.pelrotia.deploy.RootEnv

data class MirrorFacts(
    val root: RootEnv.RootManager,
    val autoDisabled: Boolean,
    val deployed: Boolean,
    val injected: Boolean,
    val needRedeploy: Boolean,
    val needReboot: Boolean,
    val rebootedSince: Boolean,
    val rootKind: RootEnv.RootManager?,
)
