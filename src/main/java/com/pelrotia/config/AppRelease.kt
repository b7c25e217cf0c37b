package com.pelrotia.config

// 앱 자체 업데이트 채널 정보.
data class AppRelease(
    val latestVersionCode: Int,
    val url: String,
    val sha256: String?,
    val minSupported: Int,
    val releases: List<ReleaseNote>,
) {
    // latestVersionCode에 해당하는 릴리스. 없으면 versionCode가 가장 큰 릴리스.
    val latest: ReleaseNote?
        get() = releases.firstOrNull { it.versionCode == latestVersionCode } ?: releases.maxByOrNull { it.versionCode }
}
