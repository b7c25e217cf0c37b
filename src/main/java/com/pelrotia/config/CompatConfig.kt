package com.pelrotia.config

// 호환성 설정 스키마. AA 지원/SDK/번들 핀/앱 릴리스 정보를 한 번에 담는다.
data class CompatConfig(
    val schemaVersion: Int,
    val minSdk: Int,
    val verifiedSdk: Set<Int>,
    val bundledAa: String,
    val bundledLauncher: String,
    val launcherUrl: String,        // 런처 APK 다운로드 URL
    val launcherSha256: String? = null, // 런처 APK SHA-256 기대값
    val supported: List<AaSupport>,
    val lastVerified: String? = null,
    val app: AppRelease? = null,
)
