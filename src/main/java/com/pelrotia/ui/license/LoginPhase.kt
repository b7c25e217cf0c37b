/*
 * Models login progress as states; failure and transfer states carry a message string resource id.
 */
package com.pelrotia.ui.license

sealed interface LoginPhase {
    data object Idle : LoginPhase
    data object Busy : LoginPhase
    data class Failed(val msgRes: Int) : LoginPhase
    data class NeedTransfer(val msgRes: Int) : LoginPhase
}
