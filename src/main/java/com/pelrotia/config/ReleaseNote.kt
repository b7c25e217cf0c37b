package com.pelrotia.config

// One published app release, as listed on the update screen.
data class ReleaseNote(
    val versionCode: Int,
    val versionName: String,
    val date: String,
    val notes: String,
)
