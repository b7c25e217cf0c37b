/*
 * Builds the five read-only self-check cards for the home screen from the results of CompatMatrix,
 * AaInfo, RootEnv and ModuleStatus. runAll switches to Dispatchers.Default, reads the root
 * environment report once, and passes it to the mirror card and the telemetry summary. Each card
 * builder turns one probe result into a status, a detail text and an optional action label. The
 * mirror card hands the module facts to decideMirrorState and then maps the returned state to its
 * texts. After the cards are built, runAll logs each one, reports a summary event, sets the root
 * type user property and returns the list in CheckId order.
 */
package com.pelrotia.ui.home

import android.content.Context
import android.os.Build
import com.pelrotia.R
import com.pelrotia.config.CompatMatrix
import com.pelrotia.coreapi.KmLog
import com.pelrotia.deploy.AaInfo
import com.pelrotia.deploy.ModuleStatus
import com.pelrotia.deploy.RootEnv
import com.pelrotia.telemetry.Telemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 首页只读自检引擎。复用 config/CompatMatrix、AaInfo、deploy/RootEnv、deploy/ModuleStatus 的结果。
 */
object CheckEngine {
    /**
     * Tag for the per-card log lines that runAll writes.
     */
    private const val TAG = "KM_CheckEngine"

    private fun androidAutoCard(ctx: Context): CheckCard {
        val title = ctx.getString(R.string.card_aa_title)
        // May be null when Android Auto is missing, and verShort is then empty. For example,
        // "15.16.123" shortens to "15.16".
        val ver = AaInfo.androidAutoVersion(ctx)
        // 版本主部分（前两段，例 15.16）
        val verShort = ver?.split(".")?.take(2)?.joinToString(".") ?: ""
        // 新装推荐档主版本号
        val latestMajor = CompatMatrix.installTargetMajor() ?: ""
        // Any level other than OK or ABSENT falls into the WARNING branch with an "align to
        // latest" action. ABSENT gives ACTION with an install action, and both use the
        // install-target major version.
        return when (AaInfo.androidAutoLevel(ctx)) {
            CompatMatrix.Level.OK -> {
                // A non-null target only changes the detail text to offer an upgrade. The card
                // status stays OK.
                val target = CompatMatrix.aaUpgradeTarget(ver)
                if (target != null) CheckCard(
                    CheckId.ANDROID_AUTO, title,
                    ctx.getString(R.string.aa_upgrade_available, verShort, target), CheckStatus.OK,
                )
                else CheckCard(CheckId.ANDROID_AUTO, title, ctx.getString(R.string.aa_ok, verShort), CheckStatus.OK)
            }
            CompatMatrix.Level.ABSENT -> CheckCard(
                CheckId.ANDROID_AUTO, title,
                ctx.getString(R.string.aa_absent), CheckStatus.ACTION,
                ctx.getString(R.string.action_install_latest, latestMajor),
            )
            else -> CheckCard(
                CheckId.ANDROID_AUTO, title,
                ctx.getString(R.string.aa_warn, verShort), CheckStatus.WARNING,
                ctx.getString(R.string.action_align_latest, latestMajor),
            )
        }
    }

    private fun androidCard(ctx: Context): CheckCard {
        val title = ctx.getString(R.string.card_android_title)
        val ver = Build.VERSION.RELEASE
        // Every level other than OK or WARN, including a blocking level, still shows as WARNING,
        // only with the block text, so no card here is ever BLOCKED.
        return when (CompatMatrix.androidLevel(Build.VERSION.SDK_INT)) {
            CompatMatrix.Level.OK -> CheckCard(CheckId.ANDROID_VERSION, title, ctx.getString(R.string.android_ok, ver), CheckStatus.OK)
            CompatMatrix.Level.WARN -> CheckCard(CheckId.ANDROID_VERSION, title, ctx.getString(R.string.android_warn, ver), CheckStatus.WARNING)
            else -> CheckCard(CheckId.ANDROID_VERSION, title, ctx.getString(R.string.android_block, ver), CheckStatus.WARNING)
        }
    }

    private fun gmsCard(ctx: Context): CheckCard {
        val title = ctx.getString(R.string.card_gms_title)
        // Presence means getPackageInfo returned. Any exception, not only a missing package,
        // counts as absent and gives a WARNING.
        val present = try {
            ctx.packageManager.getPackageInfo("com.google.android.gms", 0)
            true
        } catch (_: Exception) { false }
        return if (present) CheckCard(CheckId.GMS, title, ctx.getString(R.string.gms_ok), CheckStatus.OK)
        else CheckCard(CheckId.GMS, title, ctx.getString(R.string.gms_absent), CheckStatus.WARNING)
    }

    private fun launcherCard(ctx: Context): CheckCard {
        val title = ctx.getString(R.string.card_launcher_title)
        // Same probe as gmsCard, but a missing package gives ACTION with an install action instead
        // of a warning.
        val present = try {
            ctx.packageManager.getPackageInfo("com.ss.squarehome2", 0)
            true
        } catch (_: Exception) { false }
        return if (present) CheckCard(CheckId.LAUNCHER, title, ctx.getString(R.string.launcher_ok), CheckStatus.OK)
        else CheckCard(CheckId.LAUNCHER, title, ctx.getString(R.string.launcher_optional), CheckStatus.ACTION, ctx.getString(R.string.action_install))
    }

    private fun mirrorCard(ctx: Context, env: RootEnv.EnvReport): CheckCard {
        val title = ctx.getString(R.string.card_mirror_title)
        // 真实 root 管理器（NONE 时按包名探测）
        val rootKind = if (env.root != RootEnv.RootManager.NONE) env.root
            else RootEnv.detectManagerByPackage(ctx)
        // Read once so that all four injection fields come from the same snapshot.
        val injection = ModuleStatus.injectionSync(ctx) // 注入产物同步状态
        // 状态决策交给 decideMirrorState
        val mirrorState = decideMirrorState(MirrorFacts(
            root = env.root,
            autoDisabled = ModuleStatus.isAutoDisabled(),
            deployed = injection.deployed,
            injected = injection.injected,
            needRedeploy = injection.needRedeploy,
            needReboot = injection.needReboot,
            rebootedSince = ModuleStatus.isModuleActive(ctx),
            rootKind = rootKind,
        ))
        // Each branch below assigns all three exactly once. A new MirrorState constant needs its
        // own branch, or these vals are not definitely assigned.
        val status: CheckStatus
        val detail: String
        val action: String?
        when (mirrorState) {
            MirrorState.NO_ROOT -> {
                // Shows the environment report's own summary text rather than a string resource.
                status = CheckStatus.ACTION; detail = env.summary; action = ctx.getString(R.string.action_retry)
            }
            MirrorState.AUTO_DISABLED -> {
                status = CheckStatus.WARNING;detail = ctx.getString(R.string.module_auto_disabled); action = ctx.getString(R.string.action_deploy)
            }
            MirrorState.NOT_DEPLOYED -> {
                status = CheckStatus.ACTION; detail = ctx.getString(R.string.module_not_deployed); action = ctx.getString(R.string.action_deploy)
            }
            MirrorState.NEEDS_REDEPLOY -> {
                status = CheckStatus.ACTION; detail = ctx.getString(R.string.module_stale_redeploy); action = ctx.getString(R.string.action_deploy)
            }
            MirrorState.NEEDS_REBOOT -> {
                status = CheckStatus.WARNING; detail = ctx.getString(R.string.module_needs_reboot); action = ctx.getString(R.string.action_reboot)
            }
            MirrorState.ACTIVE -> {
                status = CheckStatus.OK; detail = ctx.getString(R.string.module_active); action = null
            }
            MirrorState.REBOOT_PENDING -> {
                status = CheckStatus.WARNING; detail = ctx.getString(R.string.module_reboot); action = ctx.getString(R.string.action_reboot)
            }
            MirrorState.INJECT_FAILED -> {
                // The message resource is chosen from env.root, not from the package-detected
                // rootKind.
                status = CheckStatus.WARNING; detail = ctx.getString(ModuleStatus.injectFailedMsgRes(env.root))
                action = ctx.getString(R.string.action_retry)
            }
        }
        // Only the MIRROR card carries rootKind and mirrorState, and all other cards leave them
        // null.
        return CheckCard(CheckId.MIRROR, title, detail, status, action, rootKind, mirrorState)
    }

    /** 跑全部 5 张卡片的检查，返回顺序固定的列表。 */
    suspend fun runAll(ctx: Context): List<CheckCard> = withContext(Dispatchers.Default) {
        // Queried once per run and shared by mirrorCard and the telemetry event.
        val env = RootEnv.checkEnv(ctx)
        // This order matches the declaration order of CheckId, and the home screen depends on it.
        val cards = listOf(
            androidCard(ctx),
            gmsCard(ctx),
            androidAutoCard(ctx),
            mirrorCard(ctx, env),
            launcherCard(ctx),
        )
        // One info line per card, in the form id=status followed by its detail.
        cards.forEach { KmLog.i(TAG, "check ${it.id}=${it.status} :: ${it.detail}") }
        // 健康检查结果汇总上报
        Telemetry.event("health_check", mapOf(
            "root" to env.root.name.lowercase(),
            "zygisk" to env.zygisk.name.lowercase(),
            "sdk" to Build.VERSION.SDK_INT,
            "aa_ver" to (AaInfo.androidAutoVersion(ctx) ?: "none"),
            "gms" to (cards.firstOrNull { it.id == CheckId.GMS }?.status == CheckStatus.OK),
            "launcher" to (cards.firstOrNull { it.id == CheckId.LAUNCHER }?.status == CheckStatus.OK),
            "mirror" to (cards.firstOrNull { it.id == CheckId.MIRROR }?.status?.name?.lowercase() ?: "checking"),
        ))
        // root 类型设为用户属性
        Telemetry.setUserProp("root_type", env.root.name.lowercase())
        // Each card builder runs on every call, so the list always holds all five cards.
        cards
    }
}
