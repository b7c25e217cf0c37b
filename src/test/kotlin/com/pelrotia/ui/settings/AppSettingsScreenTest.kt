package com.pelrotia.ui.settings

import android.app.Application
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AppSettingsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    // AppCompatDelegate reaches the framework LocaleManager through a live AppCompatActivity.
    @Test fun languageDialogAppliesLocale() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContent { AppSettingsScreen() }
        rule.onNodeWithText(activity.getString(R.string.app_set_language)).performClick()
        rule.onNodeWithText("Français").performClick()
        rule.waitForIdle()
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
