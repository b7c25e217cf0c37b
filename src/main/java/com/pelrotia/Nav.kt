/*
 * Names the secondary pages AppRoot pushes onto its back stack. Detail carries the card that
 * opened it.
 */
package com.pelrotia

import com.pelrotia.ui.home.CheckCard

sealed interface Nav {
    data object Licenses : Nav
    data object Subscription : Nav
    data object Login : Nav
    data object AccountDetail : Nav
    data object Feedback : Nav
    data object About : Nav
    data object UpdateDetail : Nav
    data object Logs : Nav
    data class Detail(val card: CheckCard) : Nav
}
