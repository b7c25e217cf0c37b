/*
 * Loads each class from the platform loader first and falls back to the module loader only on
 * ClassNotFoundException, ignoring resolve.
 */
package com.pelrotia.coreapi.ui

/**
 * 先从平台类加载器查找类，找不到时再交给模块类加载器加载。
 */
class ModuleFirstClassLoader(
    private val platformLoader: ClassLoader,
    private val moduleLoader: ClassLoader,
) : ClassLoader(platformLoader) {

    override fun loadClass(name: String, resolve: Boolean): Class<*> =
        try {
            platformLoader.loadClass(name)
        } catch (_: ClassNotFoundException) {
            moduleLoader.loadClass(name)
        }
}
