package com.pelrotia.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelrotia.R
import com.pelrotia.config.CompatMatrix
import com.pelrotia.deploy.ApkInstaller
import com.pelrotia.deploy.ModuleDeployer
import com.pelrotia.deploy.Su
import com.pelrotia.telemetry.Telemetry
import com.pelrotia.update.UpdateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HomeViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * ok is meaningful only once running is false; while running it stays at its default false.
     */
    data class OpState(
        val title: String,
        val log: List<String>,
        val running: Boolean,
        val ok: Boolean = false,
        val rebootOnSuccess: Boolean = false,
    )

    /** Whether the update prompt has already been shown. */
    var updateDialogShown = false

    /**
     * Seeded with one CHECKING card per CheckId, so statusOf finds every id before the first
     * compute.
     */
    private val _cards = MutableStateFlow(skeleton())
    val cards: StateFlow<List<CheckCard>> = _cards.asStateFlow()

    /** Set while [refresh] is running. */
    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    /** Set while [retryRoot] is running; kept separate from [refreshing]. */
    private val _recheckInProgress = MutableStateFlow(false)
    val recheckInProgress: StateFlow<Boolean> = _recheckInProgress.asStateFlow()

    private val _op = MutableStateFlow<OpState?>(null)
    val op: StateFlow<OpState?> = _op.asStateFlow()

    /** The latest op's own token; a dismissed op's late lines and result never reach a newer op. */
    @Volatile private var currentOp: Any? = null

    /** String resource explaining why mirroring is locked, or null when it is not. */
    val mirrorLockReason: StateFlow<Int?> = _cards
        .map { cards ->
            when {
                // Order matters: the first failing check wins, so a device needing setup reports
                // that even if Android Auto or GMS also fail.
                statusOf(cards, CheckId.MIRROR) != CheckStatus.OK ->
                    R.string.mirror_locked_setup
                // Android Auto locks mirroring only when it needs action; any other non-OK status
                // here falls through to the GMS check.
                statusOf(cards, CheckId.ANDROID_AUTO) == CheckStatus.ACTION ->
                    R.string.mirror_locked_aa
                statusOf(cards, CheckId.GMS) != CheckStatus.OK ->
                    R.string.mirror_locked_gms
                else -> null
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, R.string.mirror_locked_setup)

    /* ---- Update state — owned by UpdateService; the VM only re-exports it. ---- */
    val update = UpdateService.app
    val updateStage = UpdateService.stage
    val updateProgress = UpdateService.progress
    val updateError = UpdateService.error
    val releases = UpdateService.releases
    val checking = UpdateService.checking

    private suspend fun computeAll() {
        val result = withContext(Dispatchers.IO) {
            // Make sure a root shell is available before running the checks.
            Su.ensureRoot()
            CheckEngine.runAll(getApplication())
        }
        // Assigned on the caller's dispatcher after the IO work, replacing the whole list in one
        // update.
        _cards.value = result
        // Re-evaluate the update decision after every recompute.
        UpdateService.recompute(getApplication())
    }

    /** Returns the status of the card with the given id, or null if it is absent. */
    private fun statusOf(cards: List<CheckCard>, id: CheckId): CheckStatus? =
        cards.find { it.id == id }?.status

    /**
     * Runs [block] on a background dispatcher as a logged operation.
     * [block] is handed a log-append lambda and returns whether it succeeded;
     * the checks are refreshed afterwards. Ignored while another op is running.
     */
    private fun runOp(
        title: String,
        rebootOnSuccess: Boolean = false,
        block: ((String) -> Unit) -> Boolean,
    ) {
        // The guard reads the state synchronously on the caller's thread, before the coroutine
        // sets running, so a second tap is rejected only once the first launch has set the state;
        // two taps in the same frame can both pass.
        if (_op.value?.running == true) return
        viewModelScope.launch {
            val token = Any().also { currentOp = it }
            _op.value = OpState(title, emptyList(), running = true, rebootOnSuccess = rebootOnSuccess)
            val ok = withContext(Dispatchers.IO) { block { line -> if (currentOp === token) appendLog(line) } }
            // Copy rather than rebuild so log lines appended during the block are kept; if
            // dismissOp cleared the state meanwhile, this stays null, and a newer op is left alone.
            if (currentOp === token) _op.value = _op.value?.copy(running = false, ok = ok)
            // Runs whether the op succeeded or failed, so the cards reflect whatever state the op
            // left behind.
            refresh()
        }
    }

    /** Appends a line to the current op's log. */
    private fun appendLog(line: String) {
        // A no-op when no op is active, so lines logged after dismissOp are dropped rather than
        // reviving the dialog.
        _op.value = _op.value?.let { current ->
            current.copy(
                log = current.log + line,
            )
        }
    }

    /** Placeholder cards shown before the first compute lands. */
    private fun skeleton(): List<CheckCard> = CheckId.entries.map { id ->
        CheckCard(id, str(R.string.hero_checking_title), "", CheckStatus.CHECKING)
    }

    /** Resolves a string resource through the application context. */
    private fun str(id: Int): String = getApplication<Application>().getString(id)

    /** Body for the Deploy op. Returns success/fail and reports the
     *  `deploy_result` telemetry event. */
    private fun runDeploy(log: (String) -> Unit): Boolean {
        val ok = ModuleDeployer.deploy(getApplication(), log)
        Telemetry.event("deploy_result", mapOf("success" to ok))
        return ok
    }

    /** Install Android Auto at the target major version from [CompatMatrix]. */
    private fun runInstallAa(log: (String) -> Unit): Boolean {
        // Falls back to "16.7" when no install target is available.
        val target = CompatMatrix.installTargetMajor()
        // The fallback applies only when CompatMatrix returns null.
        return ApkInstaller.installAa(
            getApplication(),
            target ?: "16.7",
            log,
        )
    }

    /** Aligns the installed Android Auto to the latest supported version. */
    private fun runAlignAa(log: (String) -> Unit): Boolean =
        ApkInstaller.alignAaToLatestSupported(
            getApplication(),
            log,
        )

    /** Install the bundled launcher. */
    private fun runInstallLauncher(log: (String) -> Unit): Boolean =
        ApkInstaller.installBundledLauncher(getApplication(), log)

    /* ---- Public actions ---- */

    /** Recomputes all checks, with [refreshing] set while it runs. */
    fun refresh() {
        viewModelScope.launch {
            _refreshing.value = true
            // If computeAll throws, the flag is never reset and refreshing stays true.
            computeAll()
            _refreshing.value = false
        }
    }

    /** Recomputes all checks (same as [refresh]) on the separate
     *  [_recheckInProgress] flag; a re-entrant call is ignored. */
    fun retryRoot() {
        // Only checks this flag, so a retry may overlap a running refresh; both write the same
        // cards.
        if (_recheckInProgress.value) return
        viewModelScope.launch {
            _recheckInProgress.value = true
            computeAll()
            _recheckInProgress.value = false
        }
    }

    /** Reboots the device. */
    fun reboot() = viewModelScope.launch(Dispatchers.IO) { Su.reboot() }

    /**
     * Only deploy asks for a reboot on success; the flag is carried in OpState for the UI to act
     * on.
     */
    fun deploy() = runOp(str(R.string.op_deploy_title), rebootOnSuccess = true) { runDeploy(it) }

    fun installAndroidAuto() = runOp(str(R.string.op_install_aa_title)) { runInstallAa(it) }

    fun alignAndroidAuto() =
        runOp(str(R.string.op_downgrade_aa_title)) { runAlignAa(it) }

    fun installLauncher() =
        runOp(str(R.string.op_install_launcher_title)) { runInstallLauncher(it) }

    fun startUpdate() {
        viewModelScope.launch { UpdateService.startUpdate(getApplication()) }
    }

    /** Dismisses the update prompt. */
    fun dismissUpdate() {
        UpdateService.dismiss(getApplication())
    }

    /** Checks online for a new release. */
    fun checkUpdates() {
        viewModelScope.launch { UpdateService.checkOnline(getApplication()) }
    }

    /**
     * Clears the op even while it is running; the block keeps going and its result is then
     * discarded.
     */
    fun dismissOp() {
        _op.value = null
    }
}
