package com.pelrotia.coreapi.version

import android.content.SharedPreferences
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.luckypray.dexkit.DexKitBridge

/** 一个 AA 版本区间 [range] 上的 hook 面：DexKit 解析阶段 [resolve]，挂载阶段 [apply]。 */
interface HookResolver {
    val range: AaRange
    /**
     * Both phases get the loaded package's lpparam. resolve also gets the DexKit bridge, apply the
     * settings.
     */
    fun resolve(bridge: DexKitBridge, lpparam: XC_LoadPackage.LoadPackageParam)
    fun apply(config: SharedPreferences, lpparam: XC_LoadPackage.LoadPackageParam)
}
