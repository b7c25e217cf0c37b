/*
 * Keeps one parsed CompatConfig in memory for the whole process. init reads the copy in the files
 * directory and falls back to the asset when that copy is missing or does not parse. refresh
 * downloads new text, parses it, and only then overwrites the file and the in-memory value, so a
 * bad download leaves both untouched. get only works after init has run.
 */
package com.pelrotia.config

import android.content.Context
import com.pelrotia.R
import com.pelrotia.coreapi.KmLog
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.URL

/**
 * Holds the current [CompatConfig]: the copy saved by the last good [refresh], else the one
 * shipped in assets/[ASSET].
 */
object ConfigStore {
    private const val TAG = "KM_Config"
    private const val ASSET = "compat_config.json"

    /**
     * Volatile, so a refresh on one thread is seen by readers on other threads. It stays null
     * until init runs.
     */
    @Volatile private var current: CompatConfig? = null

    private fun cacheFile(ctx: Context) = File(ctx.filesDir, ASSET)

    private fun bundledText(ctx: Context) = ctx.assets.open(ASSET).bufferedReader().use { it.readText() }

    fun init(ctx: Context) {
        // A cached file that exists but fails to parse is logged and skipped instead of being
        // thrown.
        val cached = cacheFile(ctx).takeIf { it.isFile }?.let { f ->
            runCatching { parse(f.readText()) }.onFailure { KmLog.w(TAG, "cached config unreadable, using bundled", it) }.getOrNull()
        }
        // The bundled asset is parsed with no catch, so a broken asset makes init throw.
        current = cached ?: parse(bundledText(ctx))
    }

    /**
     * Throws IllegalStateException while current is still null.
     */
    fun get(): CompatConfig = checkNotNull(current) { "ConfigStore.init not called" }

    /** Fetches the config from [url] (the config_url setting); throws when unset, unreachable or invalid. */
    fun refresh(ctx: Context, url: String = ctx.getString(R.string.config_url)) {
        require(url.isNotBlank()) { "config_url not set" }
        // Any connection or read error, including the 15-second connect and read timeouts, reaches
        // the caller.
        val text = URL(url).openConnection().apply {
            connectTimeout = 15000
            readTimeout = 15000
        }.getInputStream().bufferedReader().use { it.readText() }
        // Parsing comes before writing, so invalid text throws here and never replaces the cached
        // file.
        val cfg = parse(text)
        cacheFile(ctx).writeText(text)
        current = cfg
    }

    /** The app release section of the config shipped with this build. */
    fun bundledAppRelease(ctx: Context): AppRelease? = runCatching { parse(bundledText(ctx)).app }.getOrNull()

    /**
     * Both a missing key and an explicit JSON null give null, because isNull is true in either
     * case.
     */
    private fun JSONObject.optStr(name: String): String? = if (isNull(name)) null else getString(name)

    /**
     * The lambda gets an index and not an element, so each caller fetches the element from the
     * array itself.
     */
    private inline fun <T> JSONArray.map(f: (Int) -> T): List<T> = (0 until length()).map(f)

    private fun parse(text: String): CompatConfig {
        val o = JSONObject(text)
        return CompatConfig(
            schemaVersion = o.getInt("schemaVersion"),
            minSdk = o.getInt("minSdk"),
            verifiedSdk = o.getJSONArray("verifiedSdk").let { a -> a.map { a.getInt(it) }.toSet() },
            bundledAa = o.getString("bundledAa"),
            bundledLauncher = o.getString("bundledLauncher"),
            launcherUrl = o.getString("launcherUrl"),
            launcherSha256 = o.optStr("launcherSha256"),
            supported = o.getJSONArray("supported").let { a ->
                a.map { i ->
                    val s = a.getJSONObject(i)
                    AaSupport(
                        major = s.getString("major"),
                        verified = s.getBoolean("verified"),
                        stable = s.getBoolean("stable"),
                        downloadUrl = s.optStr("downloadUrl"),
                        sha256 = s.optStr("sha256"),
                        since = s.optStr("since"),
                    )
                }
            },
            lastVerified = o.optStr("lastVerified"),
            app = o.optJSONObject("app")?.let { a ->
                AppRelease(
                    latestVersionCode = a.getInt("latestVersionCode"),
                    url = a.getString("url"),
                    sha256 = a.optStr("sha256"),
                    minSupported = a.getInt("minSupported"),
                    releases = a.getJSONArray("releases").let { r ->
                        r.map { i ->
                            val n = r.getJSONObject(i)
                            // optString turns a missing date or notes field into an empty string
                            // instead of throwing.
                            ReleaseNote(n.getInt("versionCode"), n.getString("versionName"), n.optString("date"), n.optString("notes"))
                        }
                    },
                )
            },
        )
    }
}
