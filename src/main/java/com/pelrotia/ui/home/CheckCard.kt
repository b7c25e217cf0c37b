package com.pelrotia.ui.home

import com.pelrotia.deploy.RootEnv

/** 首页 5 张检查卡片的数据模型。 */
data class CheckCard(
    val id: CheckId,
    val title: String,
    val detail: String,
    val status: CheckStatus,
    val actionLabel: String? = null,
    /** 仅 MIRROR 卡片：root 管理器类型。 */
    val rootKind: RootEnv.RootManager? = null,
    /** 仅 MIRROR 卡片：镜像决策状态。 */
    val mirrorState: MirrorState? = null,
)
