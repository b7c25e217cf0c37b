/*
 * Checks AppUpdate.evaluate, given the installed code, an optional release and a third code,
 * against the expected UpdateDecision. A null release gives None. A release no newer than the
 * installed code also gives None. A newer release gives Available, with forced and pop set as each
 * case shows.
 */
package com.pelrotia.update

import com.pelrotia.config.AppRelease
import org.junit.Assert.assertEquals
import org.junit.Test

class AppUpdateTest {
    /**
     * The url and hash are fixed placeholders, because evaluate is tested here on the codes only.
     */
    private fun rel(latest: Int, minSupported: Int = 0) = AppRelease(latest, "u", "h", minSupported, emptyList())

    private fun avail(r: AppRelease, forced: Boolean, pop: Boolean) = UpdateDecision.Available(r, forced, pop)

    @Test fun evaluateBranches() {
        assertEquals(UpdateDecision.None, AppUpdate.evaluate(1000, null, 0))
        // Nothing newer: no decision even when minSupported is above the installed code.
        assertEquals(UpdateDecision.None, AppUpdate.evaluate(1000, rel(1000, minSupported = 1001), 0))
        // The installed 1000 is below minSupported 1001, so the update is forced and pops up, even
        // though the third code equals the latest.
        rel(1002, minSupported = 1001).let { assertEquals(avail(it, forced = true, pop = true), AppUpdate.evaluate(1000, it, 1002)) }
        // The third code equals the latest 1002 and nothing is forced, so no popup is shown.
        rel(1002).let { assertEquals(avail(it, forced = false, pop = false), AppUpdate.evaluate(1000, it, 1002)) }
        // The third code 1001 is below the latest 1002, so the popup is shown.
        rel(1002).let { assertEquals(avail(it, forced = false, pop = true), AppUpdate.evaluate(1000, it, 1001)) }
    }
}
