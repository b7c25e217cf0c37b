package com.pelrotia.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelrotia.ui.components.KmScaffold

/** The pushed page for one check card. */
@Composable
fun DetailScreen(card: CheckCard, model: HomeViewModel, onBack: () -> Unit) {
    // The card's title becomes the page title, so the list and the page use the same name.
    KmScaffold.Sub(card.title, onBack) { p ->
        Box(Modifier.padding(p)) {
            // Exhaustive over CheckId, so a new id does not compile until it has a page.
            when (card.id) {
                CheckId.ANDROID_VERSION -> AndroidVersionDetail()
                CheckId.ANDROID_AUTO -> AndroidAutoDetail(card, model)
                CheckId.MIRROR -> MirrorEngineDetail(card, model)
                CheckId.LAUNCHER -> MirrorLauncherDetail(card, model)
                // Google Play services has no page of its own: its verdict is the card's line.
                CheckId.GMS -> DetailScaffold(statusTone(card.status), card.detail) {}
            }
        }
    }
}
