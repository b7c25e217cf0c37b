package com.pelrotia.engine

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences
import com.pelrotia.coreapi.KmDisplayConfig

/**
 * The engine's entry in the system environment. It drives the same in-process engine as
 * [MirrorManager] and holds what the display adapter reads: the process context and the config.
 */
class MirrorService private constructor() : IMirrorManager by MirrorManager {

    /** A stopped display or a lost car connection tears the mirror down. */
    fun onDisconnectDetected(reason: String) {
        // Any disconnect reason leads to the same full teardown; the reason is only logged.
        log(TAG, "disconnect detected ($reason) → teardown")
        MirrorManager.teardown()
    }

    companion object {
        private const val TAG = "KM_MirrorService"

        /**
         * Volatile so the unlocked read in [instance] sees a fully built service without taking
         * the lock.
         */
        @Volatile private var sInstance: MirrorService? = null

        /** Null until the service has been created. */
        @JvmStatic
        fun getInstance(): MirrorService? = sInstance

        /** The service, created on first use. */
        val instance: MirrorService
            /**
             * Renamed on the JVM, because the getter would otherwise be getInstance() and clash
             * with the function above.
             */
            @JvmName("requireInstance")
            get() = sInstance ?: synchronized(this) { sInstance ?: MirrorService().also { sInstance = it } }

        /** The process's application context (the system's own in system_server). */
        val systemContext: Context get() = ActivityThread.currentApplication()

        /** The mirror settings, or null while no context can open them. */
        val config: SharedPreferences? get() = runCatching { KmDisplayConfig.prefs(systemContext) }.getOrNull()
    }
}
