package com.pelrotia.ui.settings

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Icon is nullable, so rows must still render from label and pkg when no bitmap is available.
 */
private data class AppEntry(val pkg: String, val label: String, val icon: ImageBitmap?)
