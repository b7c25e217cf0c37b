/*
 * Feeds LogRepository.parse a mix of logcat entry lines and loose lines, then checks which entries
 * are kept and how loose lines are folded into them.
 */
package com.pelrotia.log

import org.junit.Assert.assertEquals
import org.junit.Test

class LogRepositoryTest {
    @Test fun parseKeepsOwnAndCrashTagsAndFoldsOnlyTheirContinuations() {
        // The stray first line has no entry before it. The Some Tag entry is not kept, and the
        // stack line under it goes with it. KMX is not kept, although KM_A B is.
        val e = LogRepository.parse(
            listOf(
                "stray line before any entry",
                "05-03 14:30:07.123  100  101 F AndroidRuntime: FATAL EXCEPTION: main",
                "java.lang.RuntimeException: x",
                "05-03 14:30:08.000  100  101 W Some Tag: other",
                "    at dropped.Trace(X.kt:1)",
                "05-03 14:30:09.000  100  101 D KM_A B: spaced tag",
                "05-03 14:30:09.500  100  101 I KMX: not ours",
                "05-03 14:30:10.000  100  101 E System.err:",
                "05-03 14:30:11.000  100  101 F DEBUG   : *** *** ***",
            ),
        )
        assertEquals(listOf("AndroidRuntime", "KM_A B", "System.err", "DEBUG"), e.map { it.tag })
        // A loose line joins the kept entry above it after a newline.
        assertEquals("FATAL EXCEPTION: main\njava.lang.RuntimeException: x", e[0].message)
        assertEquals("spaced tag", e[1].message)
        // In these entries, F comes out as 'A' while D and E stay as written.
        assertEquals(listOf('A', 'D', 'E', 'A'), e.map { it.levelChar })
        // A tag with nothing after the colon gives an empty message, not null.
        assertEquals("", e[2].message)
    }
}
