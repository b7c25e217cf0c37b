/*
 * Gives the projection screen static helpers. showMain logs a telemetry event and puts the main
 * fragment into the container, and the others pass their calls straight to mirrorApi.
 */
package com.pelrotia.ui.aa

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.pelrotia.R
import com.pelrotia.MirrorApi as mirrorApi
import com.pelrotia.telemetry.Telemetry
import com.pelrotia.ui.aa.fragment.AaMainFragment

object KmDisplayActivityKt {
    /**
     * 跳转到主界面
     */
    fun showMain(fragmentManager: FragmentManager) {
        Telemetry.event("projection_open")
        fragmentManager.commit {
            // Lets the fragment manager reorder and optimise the operations in this transaction.
            setReorderingAllowed(true)
            replace<AaMainFragment>(R.id.fragment_container_view)
        }
    }

    fun pressKey(keyCode: Int) {
        mirrorApi.pressKey(keyCode)
    }

    fun toast(msg: String) {
        mirrorApi.toast(msg)
    }

    fun toggleDisplayPower() {
        mirrorApi.toggleDisplayPower()
    }
}
