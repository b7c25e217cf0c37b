/*
 * Logging front end that passes to android.util.Log only messages at or above minLevel; every
 * shortcut calls write() with its Log level.
 */
package com.pelrotia.coreapi

import android.util.Log

/**
 * 轻量日志门面：低于 minLevel 的日志直接丢弃，此时不会生成堆栈字符串。
 * 注意调用点的字符串参数（如字符串模板）仍会先求值——对极热路径请自行包 if。
 *
 * 例：KmLog.d(TAG, "frame $n")   KmLog.e(TAG, "boom", t)
 */
object KmLog {
    // 默认 INFO：V/D 被丢弃。排障时可在应用内动态置为 VERBOSE。
    @JvmStatic
    @Volatile var minLevel: Int = Log.INFO

    @JvmStatic
    fun v(tag: String, msg: String) = write(Log.VERBOSE, tag, msg, null)
    @JvmStatic
    fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg, null)
    @JvmStatic
    fun i(tag: String, msg: String) = write(Log.INFO, tag, msg, null)
    @JvmStatic
    fun w(tag: String, msg: String, t: Throwable? = null) = write(Log.WARN, tag, msg, t)
    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)

    private fun write(level: Int, tag: String, msg: String, t: Throwable?) {
        // Log levels rise from VERBOSE to ERROR, so with minLevel at INFO a d() call returns here
        // before any trace text is built.
        if (level < minLevel) return
        // The stack trace goes on the following lines only when t is given.
        val text = if (t != null) "$msg\n${Log.getStackTraceString(t)}" else msg
        Log.println(level, tag, text)
    }
}
