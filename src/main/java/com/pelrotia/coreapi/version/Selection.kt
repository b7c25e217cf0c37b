package com.pelrotia.coreapi.version

/** [selectResolver] 的结构化结果：精确命中、尽力兜底、或无可用 resolver。 */
sealed interface Selection {
    /** [AaRange] 含该版本（含重叠取最新），resolve+apply 走正常判据。 */
    data class Exact(val resolver: HookResolver) : Selection
    /** 该版本不在任何范围内，但不低于最新 resolver 的 from（如未来版），兜底用最新 resolver。 */
    data class BestEffort(val resolver: HookResolver) : Selection
    /** 无 resolver 可用（空列表，或版本不在任何范围内且低于最新 resolver 的 from）。 */
    data object None : Selection
}
