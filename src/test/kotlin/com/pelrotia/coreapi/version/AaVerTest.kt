/*
 * Checks that AaVer.parse keeps the major and the leading digits of the minor, returning null when
 * no minor digit follows. Also checks that AaRange includes its start and excludes its end, and
 * that a null end leaves it unbounded.
 */
package com.pelrotia.coreapi.version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AaVerTest {
    @Test fun parseKeepsMajorAndLeadingDigitsOfMinor() {
        assertEquals(AaVer(12, 3), AaVer.parse("12.3.61"))
        assertEquals(AaVer(12, 3), AaVer.parse("12.3-beta"))
        // Without a minor, "12" parses to null; so does "12.beta", whose minor has no leading
        // digit.
        assertNull(AaVer.parse("12"))
        assertNull(AaVer.parse("12.beta"))
        assertNull(AaVer.parse(null))
    }

    @Test fun rangeIsHalfOpen() {
        val r = AaRange(AaVer(12, 0), AaVer(13, 0))
        assertTrue(r.contains(AaVer(12, 9)))
        assertFalse(r.contains(AaVer(13, 0)))
        assertTrue(AaRange(AaVer.MIN, null).contains(AaVer(99, 0)))
    }
}
