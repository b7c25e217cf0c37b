/*
 * Supplies a Context that AppCompat UI can use. An existing context is reused only when its class
 * loader returns this module's AppCompatActivity class and its theme defines windowActionBar.
 * Otherwise it is wrapped with the module's window theme. The wrapper adds the module's asset path
 * to its resources when it is built, and it loads classes platform-first, then from the module.
 */
package com.pelrotia.coreapi.ui

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import com.github.kyuubiran.ezxhelper.init.EzXHelperInit
import com.pelrotia.coreapi.R

class ModuleThemedContext private constructor(
    base: Context,
    themeResId: Int,
) : ContextThemeWrapper(base, themeResId) {

    private val moduleClassLoader by lazy {
        ModuleFirstClassLoader(Context::class.java.classLoader!!, javaClass.classLoader!!)
    }

    init {
        EzXHelperInit.addModuleAssetPath(resources)
    }

    override fun getClassLoader(): ClassLoader = moduleClassLoader

    companion object {
        @JvmStatic
        fun createAppCompatContext(base: Context): Context =
            if (isAppCompatContext(base)) base else ModuleThemedContext(base, R.style.Theme_KmDisplay_Window)

        @JvmStatic
        fun isAppCompatContext(context: Context): Boolean {
            if (!classLoaderResolvesOurAppCompat(context)) return false
            val attrs = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme)
            return try {
                attrs.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar)
            } finally {
                attrs.recycle()
            }
        }

        private fun classLoaderResolvesOurAppCompat(context: Context): Boolean =
            try {
                // This is an identity comparison, so it returns false both for a different copy of
                // the class and for a null class loader.
                context.classLoader?.loadClass(AppCompatActivity::class.java.name) === AppCompatActivity::class.java
            } catch (_: ClassNotFoundException) {
                false
            }
    }
}
