package com.pelrotia.ui.aa

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.pelrotia.databinding.ActivityKmDisplayBinding

/** The car-screen activity: hosts the mirror and passes the car's keys to it. */
class KmDisplayActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityKmDisplayBinding.inflate(layoutInflater).root)
        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) KmDisplayActivityKt.showMain(supportFragmentManager)
    }

    /** Each key goes to the mirror once, on release. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Down events and repeats are swallowed too. Returning true keeps every key from the
        // activity's default handling.
        if (event.action == KeyEvent.ACTION_UP) KmDisplayActivityKt.pressKey(event.keyCode)
        return true
    }
}
