/*
 * Defines the light and dark Material 3 color schemes that the app theme picks between. Both
 * schemes set the same roles, and any role left out keeps the library's default for that mode. The
 * two are built as mirrors. The dark primary is the light inversePrimary, and the reverse also
 * holds. Each dark onContainer color reuses the matching light container color, for primary,
 * secondary, tertiary and error alike. Dark onSurfaceVariant is also equal to light
 * outlineVariant.
 */
@file:JvmName("KmColorKt")

package com.pelrotia.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Background and surface share one value here. surfaceContainer, surfaceContainerLow and
 * surfaceContainerLowest all hold the same value as onPrimary, so those three tiers look
 * identical. Only High and Highest step away from them.
 */
internal val KmLightColors: ColorScheme = lightColorScheme(
    primary = Color(0xFF7D5800),
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = Color(0xFFFFDDB3),
    onPrimaryContainer = Color(0xFF271900),
    inversePrimary = Color(0xFFF8BD6F),
    secondary = Color(0xFF6F5B40),
    onSecondary = Color(0xFFFFFFFF),
    secondaryContainer = Color(0xFFFADEBC),
    onSecondaryContainer = Color(0xFF271904),
    tertiary = Color(0xFF51643F),
    onTertiary = Color(0xFFFFFFFF),
    tertiaryContainer = Color(0xFFD4EABB),
    onTertiaryContainer = Color(0xFF101F04),
    error = Color(0xFFBA1A1A),
    onError = Color(0xFFFFFFFF),
    errorContainer = Color(0xFFFFDAD6),
    onErrorContainer = Color(0xFF410002),
    background = Color(0xFFF5F1EB),
    onBackground = Color(0xFF211A13),
    surface = Color(0xFFF5F1EB),
    onSurface = Color(0xFF211A13),
    surfaceVariant = Color(0xFFF0E0CF),
    onSurfaceVariant = Color(0xFF4F4539),
    inverseSurface = Color(0xFF362F27),
    inverseOnSurface = Color(0xFFFCEEE2),
    outline = Color(0xFF817567),
    outlineVariant = Color(0xFFD3C4B4),
    surfaceContainer = Color(0xFFFFFFFF),
    surfaceContainerHigh = Color(0xFFFBF7F2),
    surfaceContainerHighest = Color(0xFFF2EDE6),
    surfaceContainerLow = Color(0xFFFFFFFF),
    surfaceContainerLowest = Color(0xFFFFFFFF),
)

/**
 * Background and surface again share one value, and surfaceVariant equals outlineVariant. Unlike
 * the light scheme, all five surface container tiers are distinct. surfaceContainerLow equals
 * onBackground from the light scheme.
 */
internal val KmDarkColors: ColorScheme = darkColorScheme(
    primary = Color(0xFFF8BD6F),
    onPrimary = Color(0xFF432C00),
    primaryContainer = Color(0xFF5F4100),
    onPrimaryContainer = Color(0xFFFFDDB3),
    inversePrimary = Color(0xFF7D5800),
    secondary = Color(0xFFDDC2A1),
    onSecondary = Color(0xFF3E2D16),
    secondaryContainer = Color(0xFF56442A),
    onSecondaryContainer = Color(0xFFFADEBC),
    tertiary = Color(0xFFB8CEA1),
    onTertiary = Color(0xFF243515),
    tertiaryContainer = Color(0xFF3A4C2A),
    onTertiaryContainer = Color(0xFFD4EABB),
    error = Color(0xFFFFB4AB),
    onError = Color(0xFF690005),
    errorContainer = Color(0xFF93000A),
    onErrorContainer = Color(0xFFFFDAD6),
    background = Color(0xFF19120B),
    onBackground = Color(0xFFEEE0D4),
    surface = Color(0xFF19120B),
    onSurface = Color(0xFFEEE0D4),
    surfaceVariant = Color(0xFF4F4539),
    onSurfaceVariant = Color(0xFFD3C4B4),
    inverseSurface = Color(0xFFEEE0D4),
    inverseOnSurface = Color(0xFF362F27),
    outline = Color(0xFF9C8E7E),
    outlineVariant = Color(0xFF4F4539),
    surfaceContainer = Color(0xFF261E17),
    surfaceContainerHigh = Color(0xFF312921),
    surfaceContainerHighest = Color(0xFF3C332B),
    surfaceContainerLow = Color(0xFF211A13),
    surfaceContainerLowest = Color(0xFF140D07),
)
