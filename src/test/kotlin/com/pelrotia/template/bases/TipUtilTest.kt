/*
 * Checks that TipUtil.showToast called off the main thread posts its toast to the main looper. It
 * also checks that showTip falls back to a toast of the throwable's message.
 */
package com.pelrotia.template.bases

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TipUtilTest {
    @Test fun toastFromAWorkerThreadLandsOnTheMainThread() {
        thread { TipUtil.showToast("addMirror not Valid") }.join()
        // The toast is only posted until the main looper runs, so none has been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("addMirror not Valid", ShadowToast.getTextOfLatestToast())

        // No context and no registered layout: the throwable's message goes to a toast.
        TipUtil.showTip(null, IllegalStateException("boom"))
        // Here the toast is visible without idling the looper, since this call is made on the
        // test's main thread.
        assertEquals("boom", ShadowToast.getTextOfLatestToast())
    }
}
