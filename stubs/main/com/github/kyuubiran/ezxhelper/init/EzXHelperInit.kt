/*
 * Stand-in for EzXHelper's EzXHelperInit (not served): only addModuleAssetPath, doing the real
 * AssetManager.addAssetPath reflection when a module path is known.
 */
package com.github.kyuubiran.ezxhelper.init

import android.content.res.AssetManager
import android.content.res.Resources

object EzXHelperInit {
    /** Path of the module's APK inside a host process; null when the module is its own app. */
    @Volatile var modulePath: String? = null

    /** Adds the module's APK to [res] so its resources resolve in the host. */
    fun addModuleAssetPath(res: Resources) {
        val path = modulePath ?: return
        AssetManager::class.java.getDeclaredMethod("addAssetPath", String::class.java)
            .apply { isAccessible = true }
            .invoke(res.assets, path)
    }
}
