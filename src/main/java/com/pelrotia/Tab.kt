/*
 * Names the three root pages that AppRoot switches between.
 */
package com.pelrotia

enum class Tab {
    HOME,
    MIRROR,
    SETTINGS,
}
