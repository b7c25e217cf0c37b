package com.pelrotia.update

import com.pelrotia.config.AppRelease

/**
 * Pure update-decision logic. A forced update ([AppRelease.minSupported] newer than
 * installed) always shows and can't be dismissed; an optional one shows unless this
 * version was already dismissed. No remote release, or nothing newer → [UpdateDecision.None].
 */
object AppUpdate {
    fun evaluate(
        current: Int,
        release: AppRelease?,
        dismissed: Int,
    ): UpdateDecision {
        // Nothing newer than installed means no decision at all, even if minSupported is above
        // current; forced only applies when an update exists.
        if (release == null || release.latestVersionCode <= current) return UpdateDecision.None
        val forced = current < release.minSupported
        // Dismissal only suppresses versions up to the dismissed code; a later release pops again,
        // e.g. dismissed 40, latest 41.
        val shouldPop = forced || release.latestVersionCode > dismissed
        return UpdateDecision.Available(release = release, forced = forced, shouldPopDialog = shouldPop)
    }
}
