/*
 * Holds the light and dark status palettes and the composition local that hands one of them to
 * composables. When no theme provides a value, the local falls back to the light set. The of
 * extension turns a CheckStatus into the matching slot of whichever palette it is called on.
 * Callers therefore read the current palette first and then map a status through it.
 */
@file:JvmName("KmStatusColorsKt")

package com.pelrotia.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

import com.pelrotia.ui.home.CheckStatus

// ── 语义状态色 ────────────────

/** 浅色模式状态色 */
internal val KmStatusLight = KmStatusColors(
    ok = Color(0xFF5DA189),
    warning = Color(0xFFC79A4C),
    action = Color(0xFFC08F45),
    checking = Color(0xFF97907F),
    blocked = Color(0xFFC57B62),
)

/** 深色模式状态色 */
internal val KmStatusDark = KmStatusColors(
    ok = Color(0xFF8FC7B0),
    warning = Color(0xFFE2B978),
    action = Color(0xFFDBB06C),
    checking = Color(0xFFBCB3A6),
    blocked = Color(0xFFDAA08B),
)

/** CompositionLocal —— 默认返回浅色状态色，由 KmTheme 覆盖 */
val LocalKmStatusColors: ProvidableCompositionLocal<KmStatusColors> = staticCompositionLocalOf { KmStatusLight }

/** 根据 CheckStatus 映射到对应色值 */
fun KmStatusColors.of(status: CheckStatus): Color = when (status) {
    // This when has no else branch, so it must name each CheckStatus case. A new status will not
    // compile until it gets a slot here.
    CheckStatus.OK -> ok
    CheckStatus.WARNING -> warning
    CheckStatus.ACTION -> action
    CheckStatus.CHECKING -> checking
    CheckStatus.BLOCKED -> blocked
}
