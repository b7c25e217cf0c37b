package com.pelrotia.config

import android.os.Build

/*
 * Platform compatibility matrix for the support gate.
 *
 *   1) MIN_SDK / VERIFIED_SDK — OS-level gates (too-old OS blocks; unverified OS warns).
 *   2) BUNDLED_AA — pinned bundled AA version.
 *   3) SUPPORTED_AA — the per-AA-major gate. Any installed AA major not in this list, or not verified,
 *      is "unverified" and surfaces a warning.
 */
object CompatMatrix {

    // ConfigStore의 현재 설정에서 읽음.
    val MIN_SDK: Int get() = ConfigStore.get().minSdk
    val VERIFIED_SDK: Set<Int> get() = ConfigStore.get().verifiedSdk

    val BUNDLED_AA: String get() = ConfigStore.get().bundledAa     // pinned bundled version
    val BUNDLED_LAUNCHER: String get() = ConfigStore.get().bundledLauncher // pinned bundled version

    // Date this compat snapshot was last verified.
    val LAST_VERIFIED: String? get() = ConfigStore.get().lastVerified

    val SUPPORTED_AA: List<AaSupport> get() = ConfigStore.get().supported

    /** [SUPPORTED_AA] sorted desc by major (newest first). */
    val SUPPORTED_AA_DESC: List<AaSupport> get() = SUPPORTED_AA.sortedWith { x, y -> compareMajor(y.major, x.major) }

    enum class Level { OK, WARN, BLOCK, ABSENT }

    fun aaMajor(version: String?): String? {
        // A version like "14.1.2" yields "14.1"; a single component such as "14" or an empty
        // string yields null, not a major.
        val parts = version?.split(".") ?: return null
        return if (parts.size >= 2) "${parts[0]}.${parts[1]}" else null
    }

    fun aaLevel(version: String?): Level {
        val major = aaMajor(version) ?: return Level.ABSENT
        val entry = SUPPORTED_AA.firstOrNull { it.major == major }
        // A major absent from the list and a listed but unverified major both give WARN; this
        // never returns BLOCK.
        return if (entry?.verified == true) Level.OK else Level.WARN
    }

    fun androidLevel(sdk: Int = Build.VERSION.SDK_INT): Level = when {
        // BLOCK is checked first, so an SDK below MIN_SDK blocks even if listed in VERIFIED_SDK.
        sdk < MIN_SDK -> Level.BLOCK
        sdk in VERIFIED_SDK -> Level.OK
        else -> Level.WARN
    }

    // "X.Y" 메이저를 숫자로 비교한다. 앞부분(X)이 같으면 "." 뒤(Y)를 비교. 숫자가 아니면 0으로 본다.
    private fun compareMajor(a: String, b: String): Int {
        val aMajor = a.substringBefore(".").toIntOrNull() ?: 0
        val bMajor = b.substringBefore(".").toIntOrNull() ?: 0
        // Example: comparing "14.10" with "14.9" gives 10 - 9 = 1, so the minor part is compared
        // numerically, not as text.
        if (aMajor != bMajor) return aMajor - bMajor
        return (a.substringAfter(".").toIntOrNull() ?: 0) - (b.substringAfter(".").toIntOrNull() ?: 0)
    }

    /** "최신 지원 설치 버전" — SUPPORTED_AA에서 verified + stable + downloadUrl 설치 가능한 후보 중 가장 높은 major.
     *  후보가 없으면 null. */
    fun installTargetMajor(): String? =
        SUPPORTED_AA.filter { it.verified && it.stable && it.downloadUrl != null }
            .map { it.major }
            .sortedWith(compareBy<String>({ it.substringBefore(".").toIntOrNull() ?: 0 }, { it.substringAfter(".").toIntOrNull() ?: 0 }))
            .lastOrNull()

    /** installedVersion의 major(예 "15.0")보다 높은 목표 major(installTargetMajor)를 반환, 아니면 null. */
    fun aaUpgradeTarget(installedVersion: String?): String? {
        // Returns null when either side is missing, so an unparseable installed version never
        // proposes an upgrade.
        val installed = aaMajor(installedVersion) ?: return null
        val target = installTargetMajor() ?: return null
        // Only a strictly newer target counts; an equal or older installable major gives null.
        return if (compareMajor(target, installed) > 0) target else null
    }
}
