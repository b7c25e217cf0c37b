/*
 * Sets up state for the whole process. The init block publishes the global App and sets the
 * default libsu root shell. onCreate then installs crash capture and telemetry only in the main
 * process, and in every process it starts ConfigStore, applies dynamic colours and, outside the
 * system UID, migrates legacy display keys.
 */
package com.pelrotia

import android.content.Context
import com.google.android.material.color.DynamicColors
import com.pelrotia.config.ConfigStore
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.telemetry.Telemetry
import com.pelrotia.util.CrashHandler
import com.topjohnwu.superuser.Shell

class Application : android.app.Application() {

    init {
        // Assigned in init so App can be read before attachBaseContext and onCreate run.
        App = this
        // 配置 libsu 默认 Shell（超时 30 秒），失败时忽略
        runCatching {
            Shell.enableVerboseLogging = false
            Shell.setDefaultBuilder(Shell.Builder.create().setFlags(Shell.FLAG_MOUNT_MASTER).setTimeout(30L))
        }
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }


    override fun onCreate() {
        super.onCreate()
        // Other processes of the app skip crash capture and telemetry.
        if (android.app.Application.getProcessName() == packageName) {
            // 主进程初始化：崩溃捕获 + 埋点
            CrashHandler.install(this)
            Telemetry.init(this)
        }

        ConfigStore.init(this)
        DynamicColors.applyToActivitiesIfAvailable(this)

        // 旧配置键迁移，仅在非系统环境执行，失败时忽略
        if (!IsSystemEnv) {
            runCatching { KmDisplayConfig.migrateLegacyKeys(KmDisplayConfig.prefs(this)) }
        }
    }
}
