/*
 * Holds AppUpdate.evaluate's outcome: None when nothing newer exists, else Available with forced
 * and dialog flags.
 */
package com.pelrotia.update

import com.pelrotia.config.AppRelease

sealed interface UpdateDecision {
    data class Available(
        val release: AppRelease,
        val forced: Boolean,
        val shouldPopDialog: Boolean,
    ) : UpdateDecision

    data object None : UpdateDecision
}
