package com.pelrotia.util

import android.app.Application
import android.content.Context
import java.io.File

/**
 * Keeps the trace of the last uncaught exception in the app's files dir so the next start can
 * offer to report it.
 */
object CrashHandler {
    private const val FILE = "last_crash.txt"

    private fun file(ctx: Context) = File(ctx.filesDir, FILE)

    /** Records an uncaught exception's trace, then hands it on to the handler that was there before. */
    fun install(app: Application) {
        // Captured before replacing, so the crash can still be handed on; a null previous handler
        // is skipped.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Each crash overwrites the file, so only the latest trace is kept.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            // The process is going down: a failed write loses only the report.
            runCatching { file(app).writeText(e.stackTraceToString()) }
            // Runs after the write, so the trace is on disk before the previous handler runs.
            previous?.uncaughtException(thread, e)
        }
    }

    /** The stored trace of the last crash, or null when there is none. */
    fun pending(ctx: Context): String? = file(ctx).takeIf { it.isFile }?.readText()?.takeIf { it.isNotBlank() }

    /** The trace's first line (exception class and message), used as the report's title. */
    fun titleOf(trace: String): String = trace.lineSequence().first().trim().take(120)

    fun clear(ctx: Context) {
        file(ctx).delete()
    }
}
