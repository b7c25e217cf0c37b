/*
 * Holds a major.minor version, ordered by major and then by minor, and parses it from a version
 * name.
 */
package com.pelrotia.coreapi.version

// AA 版本号：按主/次版本做纯整数比较。
data class AaVer(val major: Int, val minor: Int) : Comparable<AaVer> {
    override fun compareTo(other: AaVer): Int =
        if (major != other.major) major - other.major else minor - other.minor

    companion object {
        /** 最小版本，无上界区间 [MIN, null) == 全量。 */
        val MIN = AaVer(0, 0)

        fun parse(versionName: String?): AaVer? {
            if (versionName == null) return null
            val parts = versionName.split(".")
            if (parts.size < 2) return null
            val major = parts[0].toIntOrNull() ?: return null
            // Only the leading digits of the minor part count: "12.3-beta" parses to AaVer(12, 3),
            // while "12" or "x.3" return null.
            val minor = parts[1].takeWhile { it.isDigit() }.toIntOrNull() ?: return null
            return AaVer(major, minor)
        }
    }
}
