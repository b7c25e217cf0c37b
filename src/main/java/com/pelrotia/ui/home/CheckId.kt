package com.pelrotia.ui.home

/** 首页自检卡片 id（顺序固定：安卓→GMS→AA→镜像→桌面）。 */
enum class CheckId { ANDROID_VERSION, GMS, ANDROID_AUTO, MIRROR, LAUNCHER }
