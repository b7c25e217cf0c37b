package com.pelrotia.log

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.pelrotia.deploy.AaInfo
import com.pelrotia.deploy.Diagnostics
import com.pelrotia.deploy.ModuleStatus
import com.pelrotia.deploy.RootEnv
import com.pelrotia.deploy.Su
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Reads the app's diagnostic logs — `KM_*` lines from both the live ring buffer and the persisted
 * `km.log` files — plus the crash buffer. Keeps only those tags and the platform crash tags,
 * parses the `-v threadtime` format, and can export the result to a file.
 */
object LogRepository {

    /**
     * Passed to logcat as -t, so it caps lines read from the live buffers only; persisted files
     * are read whole.
     */
    const val DEFAULT_MAX_LINES = 8000

    // Directory holding the persisted km.log* files.
    private const val PERSIST_DIR = "/data/adb/mirrorengine/log"

    // We keep our own tags (KM_*) plus the platform "it crashed" tags.
    private const val TAG_PREFIX = "KM_"
    /**
     * Matched exactly, unlike the KM_ prefix; the grep pattern in dump repeats this list and must
     * change with it.
     */
    private val CRASH_TAGS = setOf("AndroidRuntime", "DEBUG", "libc", "System.err")

    // Line format after `-v threadtime`:
    //   05-03 14:30:07.123 26061 32688 I KM_MIRROR: message text
    // The tag is everything up to the first ":", less the spaces logcat pads short tags with
    // ("DEBUG   :"), so tags with spaces parse correctly.
    private val LINE = Regex(
        """^(\d{2}-\d{2} \d{2}:\d{2}:\d{2}\.\d{3})\s+(\d+)\s+(\d+)\s+([VDIWEFA])\s+(.+?)\s*:\s?(.*)$""",
    )

    /** One exported line: fixed-width label + value so the header reads as an aligned key/value block. */
    private fun diagnosticHeaderLine(label: String, value: String) = "${label.padEnd(13)}: $value"

    /** Timestamped filename so successive exports never collide. */
    internal fun fileName(): String {
        // Second resolution: two exports within the same second get the same name.
        val stamp = java.text.SimpleDateFormat("yyyyMMdd-HHmmss", java.util.Locale.US).format(java.util.Date())
        return "pelrotia-log-$stamp.txt"
    }

    /** Whether a tag is one of ours or a platform crash tag. */
    private fun keep(tag: String): Boolean = tag.startsWith(TAG_PREFIX) || CRASH_TAGS.contains(tag)

    /**
     * 'F' and 'A' both fall to 7, so a fatal line shows as 'A' when formatted.
     */
    private fun levelOf(c: String): Int = when (c) {
        "V" -> Log.VERBOSE; "D" -> Log.DEBUG; "I" -> Log.INFO; "W" -> Log.WARN; "E" -> Log.ERROR; else -> Log.ASSERT
    }

    /**
     * Dump live (ring-buffer) + persisted (file) logs merged and time-sorted, plus the crash buffer.
     * Requires root; returns empty if not rooted.
     */
    suspend fun dump(maxLines: Int = DEFAULT_MAX_LINES): List<LogEntry> = withContext(Dispatchers.IO) {
        // Both commands below go through the root shell, so without root there is nothing to read.
        if (!hasRoot()) return@withContext emptyList()
        // -b main  -> our Java logs
        // -b crash -> the crash buffer
        // grep -h -> suppress filename prefixes; keep our tags + the platform crash tags
        val live = Shell.cmd("logcat -d -b main -b crash -v threadtime -t $maxLines")
            .exec().out
        // test -d keeps a missing directory from being an error, and 2>/dev/null hides missing
        // files; either way the result is no lines.
        val persisted = Shell.cmd(
            """test -d $PERSIST_DIR && grep -haE ' [VDIWEFA] (KM_|AndroidRuntime|DEBUG|libc|System\.err)' $PERSIST_DIR/km.log* 2>/dev/null""",
        ).exec().out
        (parse(persisted) + parse(live)).distinct().sortedBy { it.time }
    }

    /**
     * Write the full diagnostic log (header + entries) to the app cache dir and return the file for
     * sharing. Always writes (an empty body is a valid log).
     */
    suspend fun exportToFile(ctx: Context, entries: List<LogEntry>): File = withContext(Dispatchers.IO) {
        // mkdirs result is ignored; if the directory can't be made, the writer below throws.
        val dir = File(ctx.cacheDir, "logs").apply { mkdirs() }
        val file = File(dir, fileName())
        file.bufferedWriter().use { w -> writeBody(ctx, entries, w) }
        file
    }

    /** The text an exported/saved diagnostic file contains: header, blank line, then the parsed entries. */
    internal fun writeBody(ctx: Context, entries: List<LogEntry>, out: java.io.Writer) {
        // Gathering the header may call into the root environment, so it runs inside the caller's
        // IO context.
        out.write(diagnosticHeader(ctx))
        out.write("\n\n")
        for (e in entries) {
            out.write(e.format())
            out.write("\n")
        }
    }

    /** Copy the diagnostic log into the public Downloads folder. Returns the display path, or null on failure. */
    suspend fun saveToDownloads(ctx: Context, entries: List<LogEntry>): String? = withContext(Dispatchers.IO) {
        val name = fileName()
        val cv = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        // A null insert means no Downloads row was made.
        val uri = ctx.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv) ?: return@withContext null
        runCatching {
            // On failure the inserted row is left in place and null is returned.
            ctx.contentResolver.openOutputStream(uri)!!.bufferedWriter().use { w -> writeBody(ctx, entries, w) }
        }.onFailure { return@withContext null }
        "${Environment.DIRECTORY_DOWNLOADS}/$name"
    }

    /**
     * Diagnostic header — a block of KEY: VALUE rows, one per line, closed by a separator line.
     * Covers the app, the device, root/Zygisk, Android Auto + launcher, module state,
     * and the build fingerprint.
     */
    fun diagnosticHeader(ctx: Context): String {
        // Each probe is wrapped so one failing check turns into "unknown", false or an empty list
        // and the header is still written.
        val report = kotlin.runCatching { RootEnv.checkEnv(ctx) }.getOrNull()
        val aaVer = AaInfo.androidAutoVersion(ctx) ?: "not installed"
        val sqVer = runCatching { ctx.packageManager.getPackageInfo("com.ss.squarehome2", 0).versionName }
            .getOrNull()
        val deployed = kotlin.runCatching { ModuleStatus.isDeployed() }.getOrDefault(false)
        val injected = kotlin.runCatching { ModuleStatus.isInjected() }.getOrDefault(false)
        val diagnostics = kotlin.runCatching { Diagnostics.collectDiagnostics() }.getOrDefault(emptyList())
        return buildString {
            appendLine("=== PelroTia diagnostic log ===")
            appendLine(diagnosticHeaderLine("App", "com.pelrotia 1.0.0 (1000, release)"))
            appendLine(diagnosticHeaderLine("Device", "${Build.MANUFACTURER} ${Build.MODEL} (${Build.DEVICE})"))
            appendLine(diagnosticHeaderLine("Android", "${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"))
            appendLine(diagnosticHeaderLine("ABI", Build.SUPPORTED_ABIS.joinToString(",")))
            for ((label, value) in diagnostics) {
                appendLine(diagnosticHeaderLine(label, value))
            }
            // report is null when the environment check threw, giving "unknown" for both fields.
            appendLine(diagnosticHeaderLine("Root verdict", "${report?.root ?: "unknown"} / Zygisk ${report?.zygisk ?: "unknown"}"))
            appendLine(diagnosticHeaderLine("Android Auto", aaVer))
            appendLine(diagnosticHeaderLine("Launcher", if (sqVer != null) "com.ss.squarehome2 $sqVer" else "not installed"))
            appendLine(diagnosticHeaderLine("Module state", "deployed=$deployed active=$injected"))
            appendLine(diagnosticHeaderLine("Fingerprint", Build.FINGERPRINT))
            appendLine(diagnosticHeaderLine("Time", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())))
            append("===================================")
        }
    }

    fun hasRoot(): Boolean = Su.hasRoot()

    internal fun parse(lines: List<String>): List<LogEntry> {
        val out = mutableListOf<LogEntry>()
        // Whether the most recent matched line was kept; continuation lines only fold into a kept entry.
        var lastKept = false
        for (line in lines) {
            val m = LINE.matchEntire(line)
            // A non-matching line before any kept entry, or after a dropped one, is discarded.
            if (m == null) {
                // continuation line of a multi-line entry (e.g. a stack trace) — fold into previous
                if (lastKept && out.isNotEmpty()) out[out.lastIndex] = out.last().copy(message = out.last().message + "\n" + line)
                continue
            }
            // The thread id is matched but not stored; pid is kept as text.
            val (time, pid, _, levelStr, tag, msg) = m.destructured
            // Clearing lastKept stops a dropped entry's stack trace from attaching to an earlier
            // kept one.
            if (!keep(tag)) {
                lastKept = false
                continue
            }
            out.add(LogEntry(time, pid, levelOf(levelStr), tag, msg))
            lastKept = true
        }
        return out
    }
}
