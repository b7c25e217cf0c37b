/*
 * Runs UpdateService against a config read from a local file. offer writes the fake APK and a
 * config into cacheDir: the bundled compat_config.json with its app section replaced by an offer
 * of 1001. It then refreshes ConfigStore from that file and recomputes the decision. update also
 * starts the update and returns the error resource id, or null. The tests check that the installed
 * build is not offered again, that a matching hash reaches the package installer, and that a wrong
 * or missing hash fails, deletes the download and opens no session.
 */
package com.pelrotia.update

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.config.ConfigStore
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest

@RunWith(AndroidJUnit4::class)
class UpdateServiceTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val bytes = "not really an apk".toByteArray()
    /**
     * This is a getter, so each check reads the disk again; the download for 1001 is staged at
     * this path.
     */
    private val staged get() = File(ctx.cacheDir, "koala/update/km-1001.apk")
    /**
     * Counts the installer's sessions; a successful hand-off adds one.
     */
    private val sessions get() = ctx.packageManager.packageInstaller.allSessions.size

    /** Serves a config offering 1001 from a local file, and runs the update the screen would start. */
    private fun update(sha256: String?): Int? = runBlocking {
        offer(sha256)
        assertTrue(UpdateService.app.value is UpdateDecision.Available)
        UpdateService.startUpdate(ctx)
        // After startUpdate returns there is no stage left, so the run has finished, whether it
        // succeeded or failed.
        assertNull(UpdateService.stage.value)
        UpdateService.error.value
    }

    private fun offer(sha256: String?) = runBlocking {
        val apk = File(ctx.cacheDir, "new.apk").apply { writeBytes(bytes) }
        // The url is the file URI of the local APK, so the download reads from disk and not from a
        // network.
        val app = JSONObject().put("latestVersionCode", 1001).put("url", apk.toURI().toString())
            .put("sha256", sha256 ?: JSONObject.NULL).put("minSupported", 0)
            .put("releases", JSONArray().put(JSONObject().put("versionCode", 1001).put("versionName", "1.0.1")))
        // Starting from the bundled asset keeps its other sections; only the app section is
        // replaced.
        val cfg = JSONObject(ctx.assets.open("compat_config.json").bufferedReader().readText()).put("app", app)
        val f = File(ctx.cacheDir, "cfg.json").apply { writeText(cfg.toString()) }
        ConfigStore.init(ctx)
        ConfigStore.refresh(ctx, f.toURI().toString())
        UpdateService.recompute(ctx)
    }

    @Test fun installedBuildIsNotOfferedAgain() {
        // The installed version code becomes 1001, the same as the offered code.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).longVersionCode = 1001
        offer(null)
        assertEquals(UpdateDecision.None, UpdateService.app.value)
    }

    @Test fun matchingHashIsHandedToInstaller() {
        // This is the lowercase hex SHA-256 of the fake APK bytes. It is passed uppercased below,
        // so the test also requires the hash comparison to ignore case.
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        assertNull(update(sha.uppercase()))
        assertEquals(1, sessions)
        // The staged file is gone even after a successful hand-off.
        assertFalse(staged.exists())
    }

    @Test fun wrongOrMissingHashFailsClosedAndDeletesDownload() {
        // First a hash that does not match the bytes, then no hash at all; both must fail the same
        // way.
        assertEquals(R.string.update_integrity_failed, update("00".repeat(32)))
        assertFalse(staged.exists())
        assertEquals(R.string.update_integrity_failed, update(null))
        assertFalse(staged.exists())
        // Neither failed attempt opened an installer session.
        assertEquals(0, sessions)
    }
}
