/*
 * Launches MainActivity, goes to the account tab, opens the language dialog and picks French. It
 * then checks that AppCompatDelegate's application locales are now "fr". The resources are checked
 * through a context built from those tags, so the result does not depend on the running activity's
 * own configuration.
 */
package com.pelrotia.ui.settings

import android.app.Application
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.MainActivity
import com.pelrotia.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppSettingsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test fun languageDialogAppliesLocaleAndTheAppHasItsTexts() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText(app.getString(R.string.nav_account)).performClick()
            // The language row can lie below the visible area, so it is scrolled into view before
            // the click.
            rule.onNodeWithText(app.getString(R.string.app_set_language)).performScrollTo().performClick()
            rule.onNodeWithText("Français").performClick()
            // Waits for the locale change to settle before the locales are read.
            rule.waitForIdle()
            // AppCompatDelegate reaches the framework LocaleManager through a live AppCompatActivity.
            val tags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
            assertEquals("fr", tags)
            // The configuration is copied first, so the application's own configuration is not
            // changed.
            val config = Configuration(app.resources.configuration).apply { setLocales(LocaleList.forLanguageTags(tags)) }
            assertEquals("Accueil", app.createConfigurationContext(config).getString(R.string.nav_home))
        }
    }
}
