package com.pelrotia.ui.home

/** 单张卡片的状态。 */
enum class CheckStatus {
    /** 检查中；状态缺失时的兜底值。 */
    CHECKING,

    /** 通过。 */
    OK,

    /** 需用户操作（如补装或部署）。 */
    ACTION,

    /** 警告。 */
    WARNING,

    /** 阻断（当前无卡片使用）。 */
    BLOCKED,
}
