/*
 * Holds globals for the whole process: the Application instance, a lazily computed system-UID
 * flag, and the mirror engine chosen from that flag.
 */
package com.pelrotia

import com.pelrotia.engine.IMirrorManager
import com.pelrotia.engine.MirrorManager
import com.pelrotia.engine.MirrorService

lateinit var App: Application

/** 运行环境：是否运行在系统 UID（1000）下。 */
val IsSystemEnv: Boolean by lazy {
    isSystemUid()
}

private fun isSystemUid(): Boolean = android.os.Process.myUid() == android.os.Process.SYSTEM_UID

/** 镜像引擎入口：系统环境下为 MirrorService，否则为进程内 MirrorManager。 */
val MirrorApi: IMirrorManager by lazy {
    // In the system environment, a null service instance throws on first access.
    if (IsSystemEnv) MirrorService.getInstance()!! else MirrorManager
}
