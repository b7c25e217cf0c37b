/*
 * Loads a config through ConfigStore from a local file URI. It then checks CompatMatrix's levels
 * for Android Auto versions and SDK levels, and its choice of install and upgrade target. It also
 * checks that a failed refresh keeps the last good config, which survives a new init. The fixture
 * lists five majors with different verified, stable and download-URL flags, so each rule has an
 * entry it excludes.
 */
package com.pelrotia.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class CompatMatrixTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds one JSON entry. A null url becomes the JSON literal null. Example: aa("17.1", true,
     * url = null) gives {"major":"17.1","verified":true,"stable":true,"downloadUrl":null}.
     */
    private fun aa(major: String, verified: Boolean, stable: Boolean = true, url: String? = "https://x/$major.apk") =
        """{"major":"$major","verified":$verified,"stable":$stable,"downloadUrl":${url?.let { "\"$it\"" }}}"""

    /**
     * Runs before each test, so every test starts from this config.
     */
    @Before fun load() {
        ConfigStore.init(ctx)
        val f = File(ctx.cacheDir, "cfg.json")
        f.writeText(
            """{"schemaVersion":1,"minSdk":31,"verifiedSdk":[30,34],"bundledAa":"16.7.1","bundledLauncher":"1.0",
            "launcherUrl":"","supported":[${aa("16.9", true)},${aa("16.10", true)},${aa("17.0", true, stable = false)},
            ${aa("17.1", true, url = null)},${aa("15.2", false)}]}""",
        )
        // Passing the file's URI keeps the refresh off the network.
        ConfigStore.refresh(ctx, f.toURI().toString())
    }

    @Test fun levels() {
        assertEquals(CompatMatrix.Level.OK, CompatMatrix.aaLevel("16.10.3"))
        assertEquals(CompatMatrix.Level.WARN, CompatMatrix.aaLevel("15.2.0")) // listed, unverified
        assertEquals(CompatMatrix.Level.WARN, CompatMatrix.aaLevel("18.0.1")) // not listed
        // "16" has no minor part, so it counts as ABSENT, the same as null.
        assertEquals(CompatMatrix.Level.ABSENT, CompatMatrix.aaLevel("16"))
        assertEquals(CompatMatrix.Level.ABSENT, CompatMatrix.aaLevel(null))
        // SDK 30 is in verifiedSdk but below minSdk 31; the minimum wins, giving BLOCK.
        assertEquals(CompatMatrix.Level.BLOCK, CompatMatrix.androidLevel(30)) // verified but below min
        assertEquals(CompatMatrix.Level.OK, CompatMatrix.androidLevel(34))
        // 35 is above the minimum but not verified, giving WARN.
        assertEquals(CompatMatrix.Level.WARN, CompatMatrix.androidLevel(35))
    }

    @Test fun upgradeTargetIsHighestInstallableMajorAboveInstalled() {
        // 17.x are unstable or not downloadable; 16.10 beats 16.9 numerically.
        assertEquals("16.10", CompatMatrix.installTargetMajor())
        // Majors sort numerically by minor, so 16.10 ranks above 16.9. The 17.x entries rank
        // highest yet are not install targets.
        assertEquals(listOf("17.1", "17.0", "16.10", "16.9", "15.2"), CompatMatrix.SUPPORTED_AA_DESC.map { it.major })
        assertEquals("16.10", CompatMatrix.aaUpgradeTarget("16.9.4"))
        // The target is null once the installed version is at the target, and when nothing is
        // installed.
        assertNull(CompatMatrix.aaUpgradeTarget("16.10.0"))
        assertNull(CompatMatrix.aaUpgradeTarget(null))
    }

    @Test fun refreshFailureKeepsCopyAndGoodRefreshIsCachedAcrossInit() {
        // Without a URL argument, and with config_url unset, refresh throws
        // IllegalArgumentException; a missing file throws some other exception.
        assertThrows(IllegalArgumentException::class.java) { ConfigStore.refresh(ctx) } // config_url unset
        assertThrows(Exception::class.java) { ConfigStore.refresh(ctx, File(ctx.cacheDir, "none.json").toURI().toString()) }
        // A new init after the failed refreshes still yields the config loaded in load():
        // verifiedSdk is still {30, 34}.
        ConfigStore.init(ctx)
        assertEquals(setOf(30, 34), ConfigStore.get().verifiedSdk)
        // The shipped config still answers for the installed release.
        assertEquals("1.0.0", ConfigStore.bundledAppRelease(ctx)?.latest?.versionName)
    }
}
