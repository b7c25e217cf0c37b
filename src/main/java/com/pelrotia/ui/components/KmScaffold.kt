package com.pelrotia.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

/**
 * Page skeletons: [Root] for the tabbed home with its bottom bar, [Sub] for a pushed page with a
 * title and a back arrow. Content gets the bars' padding and must apply it.
 */
object KmScaffold {
    @Composable
    fun Root(
        topBar: @Composable () -> Unit,
        bottomBar: @Composable () -> Unit,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        // Both skeletons use the theme background, so moving between root and pushed pages keeps
        // the same backdrop.
        Scaffold(
            topBar = topBar,
            bottomBar = bottomBar,
            containerColor = MaterialTheme.colorScheme.background,
            content = content,
        )
    }

    @Composable
    fun Sub(
        title: String,
        onBack: () -> Unit,
        actions: @Composable RowScope.() -> Unit = {},
        content: @Composable (PaddingValues) -> Unit,
    ) {
        // There is no bottom bar here, so the padding passed on covers only the top bar.
        Scaffold(
            topBar = { KmTopAppBar(title, onBack, actions) },
            containerColor = MaterialTheme.colorScheme.background,
            content = content,
        )
    }
}
