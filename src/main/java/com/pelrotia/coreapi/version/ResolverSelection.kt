package com.pelrotia.coreapi.version

/**
 * 按 AA 版本 [v] 选解析面的纯函数。
 *  - 恰一 resolver 的 [AaRange] 含 [v] → 精确命中 [Selection.Exact]。
 *  - 多命中（重叠区间）→ 取 from 最大者（最新语义） [Selection.Exact]。
 *  - 全 miss → 若 [v] 不低于 from 最大者的 from，兜底取该 resolver [Selection.BestEffort]；
 *    否则 → [Selection.None]。
 *  - 空 → [Selection.None]。
 * legacy 单 LegacyResolver（from=MIN 无 until）恒命中 Exact。
 */
fun selectResolver(resolvers: List<HookResolver>, v: AaVer): Selection = when {
    resolvers.isEmpty() -> Selection.None
    else -> {
        val hit = resolvers.filter { it.range.contains(v) }
        if (hit.isNotEmpty()) {
            // With overlaps, the newest from wins, so a later range refines an older open one.
            Selection.Exact(hit.maxByOrNull { it.range.from }!!)
        } else {
            // 取 from 最大者；from 相同时保留靠前的
            val latest = resolvers.maxByOrNull { it.range.from }!!
            // A version newer than every range's start still gets the latest resolver; older ones
            // get none.
            if (v >= latest.range.from) Selection.BestEffort(latest) else Selection.None
        }
    }
}
