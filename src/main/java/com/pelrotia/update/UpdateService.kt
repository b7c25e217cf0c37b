package com.pelrotia.update

import android.content.Context

import com.pelrotia.R
import com.pelrotia.config.ConfigStore
import com.pelrotia.config.ReleaseNote
import com.pelrotia.coreapi.KmLog
import com.pelrotia.deploy.ModuleStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Single owner of app-update checks, in-app install state and module-update state.
 */
object UpdateService {

    private const val TAG = "KM_Update"

    private val _app = MutableStateFlow<UpdateDecision>(UpdateDecision.None)
    val app: StateFlow<UpdateDecision> = _app.asStateFlow()

    private val _module = MutableStateFlow(ModuleUpdateState.NOT_DEPLOYED)
    val module: StateFlow<ModuleUpdateState> = _module.asStateFlow()

    /** Published release notes, newest first. */
    private val _releases = MutableStateFlow<List<ReleaseNote>>(emptyList())
    val releases: StateFlow<List<ReleaseNote>> = _releases.asStateFlow()

    private val _checking = MutableStateFlow(false)
    val checking: StateFlow<Boolean> = _checking.asStateFlow()

    /** Install pipeline stage, or null when idle. */
    private val _stage = MutableStateFlow<Int?>(null)
    val stage: StateFlow<Int?> = _stage.asStateFlow()

    /** Install progress, or null when none. */
    private val _progress = MutableStateFlow<Float?>(null)
    val progress: StateFlow<Float?> = _progress.asStateFlow()

    /** Last install failure string‑res id, or null. */
    private val _error = MutableStateFlow<Int?>(null)
    val error: StateFlow<Int?> = _error.asStateFlow()

    /** Refreshes the config online (a failure keeps the cached copy), then recomputes. */
    suspend fun checkOnline(ctx: Context) {
        _checking.value = true
        withContext(Dispatchers.IO) {
            // A failed refresh is only logged, so recompute still runs on the cached config and
            // the checking flag is reset.
            runCatching { ConfigStore.refresh(ctx) }
                .onFailure { runCatching { KmLog.w(TAG, "online update check failed (offline?), keep cached", it) } }
        }
        recompute(ctx)
        _checking.value = false
    }

    /** Remembers the current app offer's version as dismissed. */
    fun dismiss(ctx: Context) {
        (_app.value as? UpdateDecision.Available)?.let {
            // Only an Available offer is recorded; dismissing with no offer does nothing, and the
            // current offer stays until the next recompute.
            UpdatePrefs.setDismissed(ctx, it.release.latestVersionCode)
        }
    }

    /** Re-derives the app offer, the release notes and the module state. */
    suspend fun recompute(ctx: Context) {
        // Falls back to the bundled release when the config read throws or has no app section.
        val release = runCatching { ConfigStore.get().app }.getOrNull() ?: ConfigStore.bundledAppRelease(ctx)
        val installed = ctx.packageManager.getPackageInfo(ctx.packageName, 0).longVersionCode.toInt()
        _app.value = AppUpdate.evaluate(installed, release, UpdatePrefs.dismissedVersion(ctx))
        // A null release yields an empty list, never null.
        _releases.value = release?.releases?.sortedByDescending { it.versionCode }.orEmpty()
        _module.value = withContext(Dispatchers.IO) {
            when {
                !ModuleStatus.isDeployed() -> ModuleUpdateState.NOT_DEPLOYED
                else -> {
                    val moduleVersion = ModuleStatus.moduleVersionCode()
                    // A module deployed by an older build (from 1 up to the installed version code)
                    // counts as stale; 0 or below, and the installed code or more, as up to date.
                    if (moduleVersion in 1 until installed) ModuleUpdateState.STALE
                    else ModuleUpdateState.UP_TO_DATE
                }
            }
        }
    }

    /** Runs the install pipeline for the current offer, unless one is already running. */
    suspend fun startUpdate(ctx: Context) {
        val release = (_app.value as? UpdateDecision.Available)?.release ?: return
        // A second call while a pipeline runs returns here; _stage is set before the pipeline
        // starts and only cleared after AppUpdater.run returns, so it doubles as the busy flag.
        if (_stage.value != null) return
        _stage.value = R.string.update_downloading
        _error.value = null
        val result = withContext(Dispatchers.IO) {
            AppUpdater.run(
                ctx, release,
                onStage = { s -> _stage.value = s },
                onProgress = { p -> _progress.value = p },
            )
        }
        // Stage and progress are cleared on success and failure alike, so a failed run does not
        // block the next startUpdate.
        _stage.value = null
        _progress.value = null
        if (result is AppUpdater.Result.Err) _error.value = result.msgRes
    }
}
