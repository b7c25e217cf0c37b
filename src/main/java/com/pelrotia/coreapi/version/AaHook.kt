package com.pelrotia.coreapi.version

import android.content.SharedPreferences
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.luckypray.dexkit.DexKitBridge

/**
 * AA hook 组件的抽象基类。
 *
 * 以 [tagName] 作为组件 id；默认只有一个覆盖全部版本的 [LegacyResolver]，
 * 它把 [loadDexClass] 与 [hook] 接入版本调度。
 */
abstract class AaHook : HookComponent {

    companion object {
        /**
         * Process names for the main, projection and car processes of the same package.
         */
        const val processMain = "com.google.android.projection.gearhead"
        const val processProjection = "com.google.android.projection.gearhead:projection"
        const val processCar = "com.google.android.projection.gearhead:car"
    }

    /** 组件标签名，同时作为 [id]。 */
    abstract val tagName: String

    /** = tagName（`HookComponent.id`）。 */
    override val id: String get() = tagName

    /**
     * 该版本的 hook 面。可覆盖（返回多个）以在不同 AA 版本表达不同 hook 面，按 [AaVer] pin。
     */
    override val resolvers: List<HookResolver> get() = listOf(LegacyResolver(this))

    /** 即使镜像开关关闭也要运行；默认 false。 */
    open val runsWhenMirrorDisabled: Boolean get() = false

    /** DexKit 阶段：解析本组件需要的类和方法；默认不做任何事。 */
    open fun loadDexClass(bridge: DexKitBridge, lpparam: XC_LoadPackage.LoadPackageParam) {}

    /**
     * 挂载 hook 行为；[config] 为只读配置。
     */
    abstract fun hook(config: SharedPreferences, lpparam: XC_LoadPackage.LoadPackageParam)
}
