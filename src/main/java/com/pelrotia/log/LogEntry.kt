package com.pelrotia.log

import android.util.Log

/**
 * One parsed logcat line. [level] is the logcat priority as an Int (2..7, VERBOSE..ASSERT).
 * [pid] is the process id.
 */
data class LogEntry(
    val time: String,    // "05-03 14:30:07.123"
    val pid: String,
    val level: Int,       // priority letter as code: 2..7 (VERBOSE..ASSERT)
    val tag: String,
    val message: String,
) {
    /**
     * Two spaces after the time and one before the level letter, so a formatted line reads like
     * the logcat line it came from.
     */
    fun format(): String = "$time  $pid ${levelChar} $tag: $message"
    val levelChar: Char get() = when (level) { Log.VERBOSE -> 'V'; Log.DEBUG -> 'D'; Log.INFO -> 'I'; Log.WARN -> 'W'; Log.ERROR -> 'E'; else -> 'A' }
}
