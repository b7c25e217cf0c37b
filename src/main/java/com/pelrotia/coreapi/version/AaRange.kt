package com.pelrotia.coreapi.version

/** 半开版本区间 [from, until)；until == null 表示无上界（开放）。 */
data class AaRange(val from: AaVer, val until: AaVer?) {
    fun contains(v: AaVer): Boolean =
        v >= from && (until == null || v < until)
}
