@file:JvmName("KmTypographyKt")

package com.pelrotia.ui.theme

import androidx.compose.material3.Typography

/** Material 3's default type scale; the screens size their own emphasis where they need it. */
internal val KmTypography = Typography()
