/*
 * Injects key and touch input into the virtual display. Each event is retargeted to mDisplayId by
 * a reflective setDisplayId call and then passed to the input manager. Back and home first account
 * for the recents overlay.
 */
package com.pelrotia.ui.aa

import android.os.SystemClock
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent

import com.github.kyuubiran.ezxhelper.utils.ArgTypes
import com.github.kyuubiran.ezxhelper.utils.Args
import com.github.kyuubiran.ezxhelper.utils.invokeMethod
import com.pelrotia.engine.util.Instances

internal fun AaVirtualDisplayAdapter.onPressKey(key: Int) {
    val curTime = SystemClock.uptimeMillis()

    // Down and up share curTime as their down time. The up event takes a fresh event time, so it
    // is never earlier than the down event.
    val keyDownEvent = KeyEvent(curTime, curTime, KeyEvent.ACTION_DOWN, key, 0)
    keyDownEvent.source = InputDevice.SOURCE_KEYBOARD
    injectInputEvent(keyDownEvent)

    val keyUpEvent = KeyEvent(curTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, key, 0)
    keyUpEvent.source = InputDevice.SOURCE_KEYBOARD
    injectInputEvent(keyUpEvent)
}

private fun AaVirtualDisplayAdapter.injectInputEvent(event: InputEvent) {
    // setDisplayId is looked up with the primitive int type, so the boxed Int in Args is matched
    // to an int parameter.
    event.invokeMethod("setDisplayId", Args(arrayOf(mDisplayId)), ArgTypes(arrayOf(Int::class.javaPrimitiveType!!)))

    // inject asynchronously
    Instances.iInputManager.injectInputEvent(event, 0)
}

internal fun AaVirtualDisplayAdapter.onTouch(motionEvent: MotionEvent) {
    injectInputEvent(motionEvent)
}

internal fun AaVirtualDisplayAdapter.handleBack() {
    // While recents is showing, back closes the overlay and no key is sent.
    if (mRecentsShowing) { hideRecents(); return }
    onPressKey(KeyEvent.KEYCODE_BACK)
}

internal fun AaVirtualDisplayAdapter.handleHome() {
    // Home launches the home app first, then hides the overlay.
    launchHomeApp()
    hideRecents()
}
