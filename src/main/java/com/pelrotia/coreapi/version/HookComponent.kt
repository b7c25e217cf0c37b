/*
 * Declares the identity, version-ranged resolvers and process filter that each hook component
 * exposes.
 */
package com.pelrotia.coreapi.version

/**
 * AA hook 组件的最小身份视图：[id]、按版本区分的 [resolvers]，以及支持的进程判断。
 */
interface HookComponent {
    val id: String
    val resolvers: List<HookResolver>
    fun isSupportProcess(processName: String): Boolean
}
