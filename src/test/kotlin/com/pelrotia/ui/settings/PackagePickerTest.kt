/*
 * Registers one launcher activity labelled "Nav Maps" in Robolectric's package manager and presets
 * HomeApp to its package. It then picks that app as the startup app in the mirror tab and chooses
 * the follow option for the home app. StartupApp must hold the package afterwards, and HomeApp
 * must read as null.
 */
package com.pelrotia.ui.settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.content.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.coreapi.KmDisplayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PackagePickerTest : MirrorTabHarness() {
    @Test fun pickerSetsStartupAppAndClearsHomeApp() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(activity.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            nonLocalizedLabel = "Nav Maps"
            activityInfo = ActivityInfo().apply { packageName = "com.example.nav"; name = "com.example.nav.Main" }
        })
        // HomeApp is set before the tab is shown, so the follow option has a value to clear.
        prefs.edit { putString(KmDisplayConfig.HomeApp.key, "com.example.nav") }
        mirrorTab()

        click(s(R.string.set_startup_app))
        // The app list fills in after the picker opens, so the test waits for the label before
        // clicking it.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Nav Maps").fetchSemanticsNodes().isNotEmpty() }
        click("Nav Maps")
        assertEquals("com.example.nav", KmDisplayConfig.StartupApp.get(prefs))

        click(s(R.string.set_home_app))
        click(s(R.string.set_home_follow))
        // The follow choice leaves no stored package, so get returns null.
        assertNull(KmDisplayConfig.HomeApp.get(prefs))
    }
}
