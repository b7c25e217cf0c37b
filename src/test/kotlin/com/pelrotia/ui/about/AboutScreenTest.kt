/*
 * Shows AboutScreen in a plain activity and checks its version line. It then taps the licences
 * entry and checks that LicensesScreen lists entries read from the app's data file.
 */
package com.pelrotia.ui.about

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class AboutScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun aboutOpensLicencesReadFromTheDataFile() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Local state picks the screen. onLicenses sets it, and the recomposition shows
            // LicensesScreen with no navigation involved.
            var licences by remember { mutableStateOf(false) }
            if (licences) LicensesScreen() else AboutScreen(onLicenses = { licences = true })
        }
        // The version string is formatted with 1.0.0, the version the test build is expected to
        // report.
        rule.onNodeWithText(activity.getString(R.string.about_version, "1.0.0")).assertExists()
        rule.onNodeWithText(activity.getString(R.string.title_licenses)).performClick()
        // These two texts come from the licence data, so finding them shows the file was read and
        // listed.
        rule.onNodeWithText("AndroidX").assertExists()
        rule.onNodeWithText("Compose Material3 1.3.1").assertExists()
    }
}
