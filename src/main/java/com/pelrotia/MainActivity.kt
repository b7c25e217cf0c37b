/*
 * Hosts the whole UI in one activity and routes by hand. A selected Tab picks the root page, which
 * is drawn under a shared top bar and bottom bar. A list of Nav entries acts as a back stack, and
 * when it is not empty its last entry replaces the root page. Pages read state flows from
 * HomeViewModel and LicenseController. The license state and the mirror health card together
 * decide the home to-do items and whether the mirror tab is locked. Dialogs for operation results,
 * a stored crash report and an available update are drawn after the page, so they sit on top of
 * whichever page is showing.
 */
package com.pelrotia

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pelrotia.feedback.FeedbackRepository
import com.pelrotia.license.LicenseController
import com.pelrotia.license.LicenseUiState
import com.pelrotia.license.TodoKind
import com.pelrotia.license.decideTodos
import com.pelrotia.ui.about.AboutScreen
import com.pelrotia.ui.components.KmScaffold
import com.pelrotia.ui.components.KmTopAppBar
import com.pelrotia.ui.feedback.FeedbackScreen
import com.pelrotia.ui.home.CheckId
import com.pelrotia.ui.home.CheckStatus
import com.pelrotia.ui.home.CrashReportDialog
import com.pelrotia.ui.home.DetailScreen
import com.pelrotia.ui.home.HomeScreen
import com.pelrotia.ui.home.HomeViewModel
import com.pelrotia.ui.home.OpDialog
import com.pelrotia.ui.license.AccountDetailScreen
import com.pelrotia.ui.license.LoginScreen
import com.pelrotia.ui.license.SubscriptionScreen
import com.pelrotia.ui.log.LogScreen
import com.pelrotia.ui.settings.AppSettingsScreen
import com.pelrotia.ui.settings.SettingsTab
import com.pelrotia.ui.update.UpdateDialog
import com.pelrotia.ui.update.UpdateScreen
import com.pelrotia.update.UpdateDecision
import com.pelrotia.util.CrashHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { themedAppRoot() }
    }
}

/**
 * 宿主层（手动路由）：底部「首页/镜像/设置」三页，其上推二级页。
 * 启动时若有上次崩溃记录，弹崩溃上报；有新版且需要时弹升级。
 */
@Composable
fun AppRoot() {
    val context = LocalContext.current
    // The cast requires the local context to be the Activity itself. Login and online sync are
    // given this activity.
    val activity = context as Activity
    val model: HomeViewModel = viewModel()
    // These are remembered, not saved, so they reset to HOME and an empty stack if the activity is
    // recreated.
    var tab by remember { mutableStateOf(Tab.HOME) }
    // Treated as an immutable stack: a push builds a new list with plus, a pop uses dropLast(1),
    // and each reassignment triggers recomposition.
    var nav by remember { mutableStateOf<List<Nav>>(emptyList()) }
    val cards by model.cards.collectAsStateWithLifecycle()
    val mirrorLockReason by model.mirrorLockReason.collectAsStateWithLifecycle()

    // —— 授权：待办由「环境体检通过」与授权状态共同决定。
    val licController = remember { LicenseController(context.applicationContext) }
    val licUi by licController.ui.collectAsStateWithLifecycle()
    val account by licController.account.collectAsStateWithLifecycle()

    // 回到前台时重新加载授权，并在线同步。
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is registered again if the owner changes and
    // is removed when AppRoot leaves composition.
    DisposableEffect(lifecycleOwner) {
        val obs = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                licController.reload()
                // Sync runs in the lifecycle scope, so it is cancelled when that lifecycle is
                // destroyed. The reload call comes first, on the main thread.
                lifecycleOwner.lifecycleScope.launch { licController.syncOnline(activity) }
            }
        }
        lifecycleOwner.lifecycle.addObserver(obs)
        onDispose { lifecycleOwner.lifecycle.removeObserver(obs) }
    }

    // 体检结果以 MIRROR 卡片为准：OK 或 WARNING 即视为通过。
    val mirrorCard = cards.firstOrNull { it.id == CheckId.MIRROR }
    // A missing MIRROR card counts as not passed, because both comparisons are false on null. For
    // example, WARNING gives true and no card gives false.
    val systemChecksPassed = mirrorCard?.status == CheckStatus.OK ||
        mirrorCard?.status == CheckStatus.WARNING
    val todos = decideTodos(systemChecksPassed, licUi)

    val op by model.op.collectAsStateWithLifecycle()

    // —— 更新 / 崩溃上报。
    val update by model.update.collectAsStateWithLifecycle()
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // 上次崩溃内容；非 null 即弹窗。
    var pendingCrash by remember { mutableStateOf<String?>(null) }
    // Blocks duplicate submissions and drives the dialog's busy state.
    var crashSending by remember { mutableStateOf(false) }
    // 更新弹窗是否显示；是否已弹过由 model.updateDialogShown 记录。
    var updateDialogVisible by remember { mutableStateOf(false) }

    // Unit-keyed effects run once when AppRoot enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // 读取暂存的崩溃记录放在 IO 线程。
        pendingCrash = withContext(Dispatchers.IO) { CrashHandler.pending(context) }
    }
    // 进入界面后检查一次更新。
    LaunchedEffect(Unit) { model.checkUpdates() }
    // 有新版、需要弹窗且尚未弹过时，显示更新弹窗。
    LaunchedEffect(update) {
        // Copied to a local val so that the smart cast to Available works on the delegated
        // property.
        val d = update
        // The flag lives on the ViewModel, so the dialog pops at most once per ViewModel, even if
        // update emits again.
        if (d is UpdateDecision.Available && d.shouldPopDialog && !model.updateDialogShown) {
            model.updateDialogShown = true
            updateDialogVisible = true
        }
    }

    // Back is intercepted only while the stack has entries. With an empty stack, back falls
    // through to other handlers.
    BackHandler(enabled = nav.isNotEmpty()) { nav = nav.dropLast(1) }
    if (nav.isNotEmpty()) {
        // Only the top entry is composed. The root tabs and their scaffold are not composed while
        // a sub page is open.
        when (val top = nav.last()) {
            is Nav.Detail -> DetailScreen(
                card = cards.firstOrNull { it.id == top.card.id } ?: top.card,
                model = model,
                onBack = { nav = nav.dropLast(1) },
            )
            Nav.About -> SubScreen(stringResource(R.string.title_about), { nav = nav.dropLast(1) }) {
                // About pushes Licenses on top of itself, so back from Licenses returns to About.
                AboutScreen(Modifier.fillMaxSize().padding(it), { nav = nav + Nav.Licenses })
            }
            Nav.Licenses -> SubScreen(stringResource(R.string.title_licenses), { nav = nav.dropLast(1) }) {
                val ctx = LocalContext.current
                // Without a key, the groups are read once each time this entry enters composition,
                // then mapped into the Licenses types.
                val groups = remember {
                    OssReader.readGroups(ctx)
                        .map { g -> Licenses.Group(g.name, g.items.map { Licenses.Item(it.name, it.url, it.license) }) }
                }
                Licenses.LicensesScreen(groups, Modifier.padding(it).fillMaxSize())
            }
            Nav.Feedback -> SubScreen(stringResource(R.string.title_feedback), { nav = nav.dropLast(1) }) {
                FeedbackScreen(Modifier.fillMaxSize().padding(it), { nav = nav.dropLast(1) })
            }
            Nav.UpdateDetail -> UpdateScreen(model, onBack = { nav = nav.dropLast(1) })
            Nav.Logs -> LogScreen(onBack = { nav = nav.dropLast(1) })
            Nav.Login -> LoginScreen(licController, activity, onBack = { nav = nav.dropLast(1) })
            Nav.AccountDetail -> AccountDetailScreen(
                info = account,
                state = licUi,
                onBack = { nav = nav.dropLast(1) },
                onSignOut = { licController.signOut() },
                onSubscriptionClick = { nav = nav + Nav.Subscription },
            )
            Nav.Subscription -> SubscriptionScreen(
                info = account,
                state = licUi,
                onRenew = {
                    // 续期尚未开放，提示「即将开放」。
                    Toast.makeText(context, context.getString(R.string.renew_coming_soon), Toast.LENGTH_LONG).show()
                },
                onBack = { nav = nav.dropLast(1) },
            )
        }
    } else {
        // SETTINGS is titled with the account string, the same as its bottom-bar label.
        val rootTitle = when (tab) {
            Tab.HOME -> stringResource(R.string.app_name)
            Tab.MIRROR -> stringResource(R.string.title_mirror)
            Tab.SETTINGS -> stringResource(R.string.nav_account)
        }
        KmScaffold.Root(
            topBar = {
                KmTopAppBar(
                    rootTitle,
                    actions = {
                        if (tab == Tab.HOME) {
                            IconButton(onClick = { nav = nav + Nav.Logs }) {
                                Icon(Icons.Outlined.Description, null)
                            }
                        }
                    },
                )
            },
            bottomBar = {
                NavigationBar {
                    NavigationBarItem(
                        selected = tab == Tab.HOME,
                        onClick = { tab = Tab.HOME },
                        icon = { Icon(Icons.Outlined.Home, null) },
                        label = { Text(stringResource(R.string.nav_home)) },
                    )
                    // 未授权时镜像页上锁：登录失效/换机 → 去登录；过期 → 提示续期。
                    val lockRes = when (licUi) {
                        is LicenseUiState.Active -> null
                        is LicenseUiState.SignedOut, LicenseUiState.WrongDevice -> R.string.mirror_locked_login
                        LicenseUiState.Expired -> R.string.mirror_locked_expired
                    }
                    // Locked if either source blocks the tab. For example, Active with a non-null
                    // mirrorLockReason is still locked.
                    val mirrorLocked = mirrorLockReason != null || lockRes != null
                    val dimmed = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.45f)
                    NavigationBarItem(
                        selected = tab == Tab.MIRROR,
                        onClick = {
                            val reason = mirrorLockReason
                            if (reason != null) {
                                // mirrorLockReason holds a string resource id.
                                Toast.makeText(context, context.getString(reason), Toast.LENGTH_SHORT).show()
                            } else if (lockRes != null && licUi == LicenseUiState.Expired) {
                                Toast.makeText(context, context.getString(R.string.renew_coming_soon), Toast.LENGTH_LONG).show()
                            } else if (lockRes != null) {
                                nav = nav + Nav.Login
                            } else {
                                tab = Tab.MIRROR
                            }
                        },
                        icon = { Icon(Icons.Outlined.Tune, null) },
                        label = { Text(stringResource(R.string.nav_mirror)) },
                        colors = if (mirrorLocked) {
                            NavigationBarItemDefaults.colors(
                                unselectedIconColor = dimmed,
                                unselectedTextColor = dimmed,
                            )
                        } else {
                            NavigationBarItemDefaults.colors()
                        },
                    )
                    NavigationBarItem(
                        selected = tab == Tab.SETTINGS,
                        onClick = { tab = Tab.SETTINGS },
                        icon = { Icon(Icons.Outlined.Settings, null) },
                        label = { Text(stringResource(R.string.nav_account)) },
                    )
                }
            },
        ) { p ->
            Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.Center) {
                when (tab) {
                    Tab.HOME -> HomeScreen(
                        vm = model,
                        onOpenCard = { nav = nav + Nav.Detail(it) },
                        todos = todos,
                        onTodoAction = { kind ->
                            when (kind) {
                                // Only SIGN_IN navigates. Both renew kinds show the coming-soon
                                // toast.
                                TodoKind.SIGN_IN -> {
                                    nav = nav + Nav.Login
                                }
                                TodoKind.RENEW_SOON,
                                TodoKind.RENEW_EXPIRED,
                                -> Toast.makeText(context, context.getString(R.string.renew_coming_soon), Toast.LENGTH_LONG).show()
                            }
                        },
                    )
                    // The MIRROR tab shows SettingsTab, while the SETTINGS tab shows account and
                    // app settings.
                    Tab.MIRROR -> SettingsTab(Modifier.fillMaxSize())
                    Tab.SETTINGS -> AppSettingsScreen(
                        Modifier.fillMaxSize(),
                        state = licUi,
                        info = account,
                        decision = update,
                        onCheckUpdate = { nav = nav + Nav.UpdateDetail },
                        onAbout = { nav = nav + Nav.About },
                        onFeedback = { nav = nav + Nav.Feedback },
                        onSignIn = { nav = nav + Nav.Login },
                        onAccountDetail = { nav = nav + Nav.AccountDetail },
                    )
                }
            }
        }
    }

    // —— 全局覆写：操作结果 → 重启弹窗（叠在任意页面之上）。
    op?.let { OpDialog(it, { model.reboot() }, { model.dismissOp() }) }

    // —— 启动崩溃弹窗：同意 → 上报 → 成功则清暂存。
    pendingCrash?.let { trace ->
        CrashReportDialog(
            busy = crashSending,
            onAgree = {
                if (!crashSending) {
                    // Set before launching, so a second tap during the upload fails the check
                    // above.
                    crashSending = true
                    // A composition-scoped coroutine: the upload is cancelled if AppRoot leaves
                    // composition.
                    scope.launch {
                        val r = withContext(Dispatchers.IO) {
                            FeedbackRepository.submit(context, "crash", CrashHandler.titleOf(trace), trace, "")
                        }
                        // The dialog closes whatever the result. The stored crash is cleared only
                        // on Ok, so a failed send leaves the record in place.
                        crashSending = false
                        pendingCrash = null
                        if (r is FeedbackRepository.Result.Ok) CrashHandler.clear(context)
                        Toast.makeText(
                            context,
                            context.getString(if (r is FeedbackRepository.Result.Ok) R.string.feedback_sent else R.string.feedback_failed),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                }
            },
            // 拒绝：丢弃暂存。
            onDecline = {
                CrashHandler.clear(context)
                pendingCrash = null
            },
        )
    }

    // —— 更新弹窗：确认 → 进入更新页并开始更新；关闭 → 忽略本次更新。
    if (updateDialogVisible) {
        // A local copy again, so the smart cast works. If update stops being Available, nothing is
        // drawn, but the visibility flag stays true.
        val d = update
        if (d is UpdateDecision.Available) {
            UpdateDialog(
                release = d.release,
                forced = d.forced,
                onConfirm = { updateDialogVisible = false; nav = nav + Nav.UpdateDetail; model.startUpdate() },
                onDismiss = { updateDialogVisible = false; model.dismissUpdate() },
            )
        }
    }
}

/**
 * 二级页的通用骨架：标题 + 返回，各页只填内容。
 */
@Composable
private fun SubScreen(title: String, onBack: () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    KmScaffold.Sub(title = title, onBack = onBack, content = content)
}
