/*
 * Compile-only declaration of Xposed's XC_LoadPackage (de.robv.android.xposed:api:82, which is not
 * on Maven Central). The hook host supplies the real class; only the nested type the hook
 * resolvers name is declared. Removed before tests run.
 */
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    /**
     * Empty here; Xposed's has packageName and classLoader fields.
     */
    public static class LoadPackageParam {
    }
}
