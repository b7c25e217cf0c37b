/*
 * Downloads APKs named by the compat config and installs them. fetchAndInstall downloads into the
 * cache directory and checks an optional SHA-256. It then installs through the root shell when
 * root is available, and otherwise through a PackageInstaller session. installAa and
 * installBundledLauncher choose the URL and hash, and alignAaToLatestSupported chooses the Android
 * Auto major. For installs without root, the outcome comes back as a broadcast to StatusReceiver,
 * which is registered on first use.
 */
package com.pelrotia.deploy

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import androidx.core.content.ContextCompat
import com.pelrotia.R
import com.pelrotia.config.CompatMatrix
import com.pelrotia.config.ConfigStore
import com.pelrotia.coreapi.KmLog
import com.topjohnwu.superuser.Shell
import java.io.File
import java.net.URL
import java.security.MessageDigest

object ApkInstaller {
    private const val TAG = "KM_Install"
    private const val ACTION_STATUS = "com.pelrotia.INSTALL_STATUS"
    /**
     * Read and set only while holding this object's monitor, so concurrent installs register
     * StatusReceiver once. Nothing here unregisters it.
     */
    private var receiverOn = false

    /** Downloads [url] to [dest], reporting bytes done/total (total -1 when unknown); throws on failure. */
    fun downloadTo(url: String, dest: File, onProgress: (done: Long, total: Long) -> Unit) {
        try {
            val conn = URL(url).openConnection().apply {
                connectTimeout = 15000
                readTimeout = 30000
            }
            // Is -1 when the server sends no length, and that value is passed straight to
            // onProgress as the total.
            val total = conn.contentLengthLong
            conn.getInputStream().use { input ->
                dest.outputStream().use { out ->
                    val buf = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        // Called after every chunk on the downloading thread. For example, a
                        // 204800-byte file reports done as 65536, 131072, 196608 and then 204800.
                        onProgress(done, total)
                    }
                }
            }
        } catch (e: Exception) {
            // A partial file is deleted before the exception is rethrown, so a failed download
            // leaves nothing at dest.
            dest.delete()
            throw e
        }
    }

    /** Lowercase hex SHA-256 of [file]. */
    fun sha256Of(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buf = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                md.update(buf, 0, n)
            }
        }
        // Each byte becomes two lowercase hex digits, so the result is 64 characters long.
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Copies [apk] into a PackageInstaller session and commits it; the system then asks the user to
     * confirm. Returns null once handed off, else the string resource of the error.
     */
    fun installApk(ctx: Context, apk: File): Int? = try {
        val app = ctx.applicationContext
        val installer = app.packageManager.packageInstaller
        val id = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        synchronized(this) {
            // The receiver is not exported. The status reaches it through the PendingIntent this
            // app creates below.
            if (!receiverOn) ContextCompat.registerReceiver(app, StatusReceiver, IntentFilter(ACTION_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverOn = true
        }
        installer.openSession(id).use { s ->
            s.openWrite("base.apk", 0, apk.length()).use { out ->
                apk.inputStream().use { it.copyTo(out) }
                // fsync flushes the copied bytes to storage before the session is committed.
                s.fsync(out)
            }
            // The session id doubles as the request code, so each session gets its own
            // PendingIntent. FLAG_MUTABLE lets the installer add its status extras.
            val pi = PendingIntent.getBroadcast(
                app, id, Intent(ACTION_STATUS).setPackage(app.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            s.commit(pi.intentSender)
        }
        // Null only means the session was committed. The real outcome arrives later in
        // StatusReceiver.
        null
    } catch (e: Exception) {
        KmLog.e(TAG, "install handoff failed", e)
        // Every failure, whether from session creation, receiver registration or copying, maps to
        // this one string.
        R.string.update_install_failed
    }


    /** Downloads, checks and installs Android Auto [major] from the compat config. */
    fun installAa(ctx: Context, major: String, log: (String) -> Unit): Boolean {
        // The major is matched as an exact string. A missing entry and a blank URL both stop here
        // with false.
        val entry = CompatMatrix.SUPPORTED_AA.firstOrNull { it.major == major }
        val url = entry?.downloadUrl
        if (url.isNullOrBlank()) {
            log("No download for Android Auto $major in the compat config.")
            return false
        }
        // entry cannot be null here, because a null entry gives a null url, which already returned
        // above.
        return fetchAndInstall(ctx, "Android Auto $major", url, entry.sha256, "aa-$major.apk", log)
    }

    /** Replaces the installed Android Auto with the newest supported one, older or newer. */
    fun alignAaToLatestSupported(ctx: Context, log: (String) -> Unit): Boolean {
        val target = CompatMatrix.installTargetMajor()
        if (target == null) {
            log("No installable Android Auto in the compat config.")
            return false
        }
        return installAa(ctx, target, log)
    }

    fun installBundledLauncher(ctx: Context, log: (String) -> Unit): Boolean {
        val cfg = ConfigStore.get()
        if (cfg.launcherUrl.isBlank()) {
            log("No launcher download in the compat config.")
            return false
        }
        return fetchAndInstall(ctx, "launcher ${cfg.bundledLauncher}", cfg.launcherUrl, cfg.launcherSha256, "launcher.apk", log)
    }

    /** Root installs with `pm install -r -d` (a supported older version may replace a newer one);
     *  without root the system installer takes over. */
    private fun fetchAndInstall(ctx: Context, name: String, url: String, sha256: String?, file: String, log: (String) -> Unit): Boolean {
        // Each target has a fixed file name under cacheDir/koala/install, so a new download
        // overwrites the previous one.
        val apk = File(File(ctx.cacheDir, "koala/install").apply { mkdirs() }, file)
        log("Downloading $name…")
        try {
            downloadTo(url, apk) { _, _ -> }
        } catch (e: Exception) {
            KmLog.w(TAG, "download $url failed", e)
            log("Download failed: ${e.message}")
            return false
        }
        // The check is skipped when the config gives no sha256. The comparison ignores case, so
        // uppercase hex in the config still matches.
        if (sha256 != null && !sha256Of(apk).equals(sha256, ignoreCase = true)) {
            apk.delete()
            log("Checksum mismatch; the download was discarded.")
            return false
        }
        log("Installing $name…")
        if (Su.hasRoot()) {
            // -r replaces the installed package and -d allows a lower version code. Both stdout
            // and stderr lines are passed to the log.
            val r = Shell.cmd("pm install -r -d '${apk.absolutePath}'").exec()
            (r.out + r.err).forEach(log)
            return r.isSuccess
        }
        val err = installApk(ctx, apk)
        // Without root, success only means the session was handed off; the user still has to
        // confirm.
        log(if (err != null) ctx.getString(err) else "Confirm the install in the system dialog.")
        return err == null
    }

    /** Shows the system's confirmation when the session waits for the user; logs the outcome otherwise. */
    private object StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast with no status extra is treated as a failure.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                @Suppress("DEPRECATION")
                (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.let {
                    context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                // Every other status, success included, is only logged.
                KmLog.i(TAG, "install status $status: ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)}")
            }
        }
    }
}
