/*
 * Adapts an AaHook into a single resolver covering all versions. Its resolve step forwards to
 * loadDexClass and its apply step forwards to hook.
 */
package com.pelrotia.coreapi.version

import android.content.SharedPreferences
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.luckypray.dexkit.DexKitBridge

/**
 * 旧 AaHook 的薄适配器：把 `loadDexClass`/`hook` 包成一个 `AaRange(MIN, null)`（覆盖全部版本）的 [HookResolver]。
 * `AaHook.resolvers` 默认返回 `listOf(LegacyResolver(this))`。
 */
class LegacyResolver(private val hook: AaHook) : HookResolver {
    /**
     * The range starts at MIN and has no upper bound, so any version at or above 0.0 falls inside
     * it.
     */
    override val range: AaRange = AaRange(AaVer.MIN, null)
    override fun resolve(bridge: DexKitBridge, lpparam: XC_LoadPackage.LoadPackageParam) {
        hook.loadDexClass(bridge, lpparam)
    }
    override fun apply(config: SharedPreferences, lpparam: XC_LoadPackage.LoadPackageParam) {
        hook.hook(config, lpparam)
    }
}
