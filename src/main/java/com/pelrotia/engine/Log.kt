package com.pelrotia.engine

import com.pelrotia.coreapi.KmLog

/** Engine log at INFO; a throwable raises it to ERROR with the stack trace. */
fun log(tag: String, msg: String, t: Throwable? = null) {
    if (t == null) KmLog.i(tag, msg) else KmLog.e(tag, msg, t)
}

/**
 * Always WARN, whether or not a throwable is given.
 */
fun logw(tag: String, msg: String, t: Throwable? = null) = KmLog.w(tag, msg, t)

/**
 * Debug level, with no throwable.
 */
fun logd(tag: String, msg: String) = KmLog.d(tag, msg)
