/*
 * Typed settings stored in one SharedPreferences file: each singleton pairs a stored key with a
 * default, and its get() converts the stored text or boolean, falling back to that default.
 * prefs() opens the file, and migrateLegacyKeys() copies old keys to the current ones. Run the
 * migration before reading settings, since get() only looks at the current keys.
 */
package com.pelrotia.coreapi

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The private constructor means only the nested base classes below can extend it.
 */
abstract class KmDisplayConfig<T> private constructor(val key: String) {
    abstract operator fun get(config: SharedPreferences?): T

    companion object {
        const val ConfigName = "kmdisplay_config"

        @JvmStatic
        fun migrateLegacyKeys(prefs: SharedPreferences) {
            // 旧键名 -> 新键名，值根本不变
            val renamed = mapOf(
                "LauncherPackage" to KmDisplayConfig.StartupApp.key,
                "HomePackage" to KmDisplayConfig.HomeApp.key,
            )
            // One editor holds all the changes; the contains/get checks below read the stored
            // state, not these pending edits.
            prefs.edit {
                renamed.forEach { (old, new) ->
                    if (prefs.contains(old)) {
                        // The value is copied only into an empty new key, and the old key is
                        // dropped either way; with both LauncherPackage and AutoLaunchPackage set,
                        // the AutoLaunchPackage value is kept.
                        if (!prefs.contains(new)) putString(new, prefs.getString(old, null))
                        remove(old)
                    }
                }

                // DPI 整合：旧的 VirtualDisplayDpi / AndroidAutoDpi 任一有效值 -> DisplayDpi（仅填空，不覆盖）
                if (!prefs.contains(KmDisplayConfig.DisplayDpi.key)) {
                    // VirtualDisplayDpi is tried first, and blank or "0" values are skipped, so
                    // VirtualDisplayDpi="0" with AndroidAutoDpi="240" gives DisplayDpi="240".
                    val legacyDpi = listOf("VirtualDisplayDpi", "AndroidAutoDpi")
                        .firstNotNullOfOrNull {
                            prefs.getString(it, null)?.takeIf { v -> v.isNotBlank() && v != "0" }
                        }
                    legacyDpi?.let { putString(KmDisplayConfig.DisplayDpi.key, it) }
                }
                // The legacy DPI keys are removed even when DisplayDpi already existed.
                remove("VirtualDisplayDpi")
                remove("AndroidAutoDpi")

                // 移除 VoiceAssistShell 项
                if (prefs.contains("VoiceAssistShell")) remove("VoiceAssistShell")
            }
        }

        @JvmStatic
        fun prefs(context: Context): SharedPreferences {
            // Device-protected storage makes the settings readable before the user unlocks the
            // device.
            return context.createDeviceProtectedStorageContext().getSharedPreferences(
                ConfigName,
                Context.MODE_PRIVATE
            )
        }
    }

    abstract class BooleanConfig(key: String, private val defValue: Boolean = false) :
        KmDisplayConfig<Boolean>(key) {
        override fun get(config: SharedPreferences?): Boolean {
            return config?.getBoolean(key, defValue) ?: defValue
        }
    }

    abstract class IntConfig(key: String, private val defValue: Int = 0) :
        KmDisplayConfig<Int>(key) {
        private val defValueStr = defValue.toString()
        override fun get(config: SharedPreferences?): Int {
            // The value is stored as a string, and a missing key parses the default text; any
            // failure, such as "abc" or a blank value, returns defValue.
            return try {
                config?.getString(key, defValueStr)?.toInt() ?: defValue
            } catch (e: Throwable) {
                defValue
            }

        }
    }

    abstract class StringConfig(key: String, private val defValue: String? = null) :
        KmDisplayConfig<String?>(key) {
        override fun get(config: SharedPreferences?): String? {
            // The value is trimmed, and a blank one falls back to the default, so "  " gives
            // defValue.
            return config?.getString(key, defValue)?.trim()?.ifBlank { defValue } ?: defValue
        }
    }

    abstract class ArrayStringConfig(key: String) : KmDisplayConfig<Array<String>>(key) {
        override fun get(config: SharedPreferences?): Array<String> {
            // The text holds one entry per line; entries are trimmed and blank lines dropped, so
            // "a\n\n b " gives [a, b], and a missing key gives an empty array.
            return config?.getString(key, null)
                ?.split("\n")
                ?.filter { it.isNotBlank() }
                ?.map { it.trim() }
                ?.toTypedArray() ?: arrayOf()
        }
    }

    object StartupApp : StringConfig("AutoLaunchPackage", "com.ss.squarehome2")
    object HomeApp : StringConfig("HomeKeyPackage", null)

    object ProjectionWallpaperMode : StringConfig("ProjectionWallpaperMode", "phone")
    object ProjectionWallpaperFile : StringConfig("ProjectionWallpaperFile", null)

    object DestroyVirtualDisplayAfter : ArrayStringConfig("DestroyVirtualDisplayAfter")
    object CreateVirtualDisplayBefore : ArrayStringConfig("CreateVirtualDisplayBefore")
    object SquareCorners : BooleanConfig("ForceRightAngle")
    object EnableMirror : BooleanConfig("AutoOpen", true)
    object KeepAliveSeconds : IntConfig("DelayDestroyTime", 180)
    object DisplayDpi : IntConfig("DisplayDpi", 180)
    object DisplayImePolicy : IntConfig("DisplayImePolicy", 0)
}
