package com.pelrotia.provision

/**
 * Pinned ReZygisk artifact bundled with the app.
 */
object ZygiskRuntime {
    /** Module id of the bundled runtime. */
    const val MODULE_ID = "rezygisk"

    /** Asset file name expected in assets/. */
    const val ASSET_NAME = "rezygisk.zip"

    /**
     * Ids accepted as an installed runtime; the bundled id comes first.
     */
    val CANDIDATE_IDS: List<String> = listOf(MODULE_ID, "zygisksu")

    const val VERSION = "v1.0.0"
    const val SOURCE_URL =
        "https://github.com/PerformanC/ReZygisk/releases/tag/v1.0.0"
}
