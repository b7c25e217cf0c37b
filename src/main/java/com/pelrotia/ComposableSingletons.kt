/*
 * Small composables for the app shell: the themed root that MainActivity sets as its content,
 * icons and labels for navigation items, and a licenses page. themedAppRoot wraps appRootContent
 * in KmTheme, and appRootContent simply calls AppRoot, so the whole UI tree is themed. The cast,
 * home and account icons pass a null description, so only the logs icon carries an accessibility
 * label.
 */
package com.pelrotia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ListAlt
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelrotia.ui.about.LicensesScreen
import com.pelrotia.ui.theme.KmTheme

/**
 * MainActivity's setContent calls this, so the theme is applied once, at the top of the tree.
 */
@Composable
        fun themedAppRoot() {
            KmTheme { appRootContent() }
        }

@Composable
        fun mirrorNavLabel() {
            Text(stringResource(R.string.nav_mirror))
        }

@Composable
        fun logsNavIcon() {
            Icon(Icons.AutoMirrored.Filled.ListAlt, stringResource(R.string.title_logs))
        }

@Composable
        fun accountNavLabel() {
            Text(stringResource(R.string.nav_account))
        }

@Composable
        fun licensesContent(values: PaddingValues) {
            // The padding it receives is applied after fillMaxSize, so the content is inset within
            // the full area.
            LicensesScreen(Modifier.fillMaxSize().padding(values))
        }

@Composable
fun appRootContent() {
    AppRoot()
}

/**
 * A null content description marks the icon as decorative for accessibility services.
 */
@Composable
fun castNavIcon() {
    Icon(Icons.Filled.Cast, null)
}

@Composable
fun homeNavIcon() {
    Icon(Icons.Filled.Home, null)
}

@Composable
fun homeNavLabel() {
    Text(stringResource(R.string.nav_home))
}

@Composable
fun accountNavIcon() {
    Icon(Icons.Filled.Person, null)
}
