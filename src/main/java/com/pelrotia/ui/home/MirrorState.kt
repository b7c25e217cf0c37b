package com.pelrotia.ui.home

/**
 * The states mirror can be in, as decided by [decideMirrorState].
 *
 * Pure, no Android/Compose dependency — lives in `home/`, not `components/`.
 */
enum class MirrorState { NO_ROOT, AUTO_DISABLED, NOT_DEPLOYED, NEEDS_REDEPLOY, NEEDS_REBOOT, ACTIVE, REBOOT_PENDING, INJECT_FAILED }
