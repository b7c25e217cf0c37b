/*
 * Runs the custom wallpaper import twice through the mirror tab: first with bytes that are not an
 * image, then with a 4×4 PNG written by ImageIO. Each pass registers the URI's input stream, opens
 * the wallpaper row and its custom option, then answers the recorded picker launch with RESULT_OK
 * and that URI. The bad pass must show the invalid toast and leave the mode at "phone". After the
 * good pass the mode is "custom" and the file is "custom.img".
 */
package com.pelrotia.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.coreapi.KmDisplayConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(AndroidJUnit4::class)
class WallpaperImportTest : MirrorTabHarness() {
    @Test fun wallpaperImportKeepsPhoneOnInvalidAndSetsCustomOnValid() {
        // With invalid data refused, BitmapFactory cannot decode "not an image", so the bad pass
        // really fails to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val resolver = shadowOf(activity.contentResolver)
        mirrorTab()
        // The order matters: the bad URI comes first, so the "phone" check runs before any valid
        // import has changed the mode.
        for ((uri, bytes) in listOf(Uri.parse("content://t/bad") to "not an image".toByteArray(), Uri.parse("content://t/ok") to png.toByteArray())) {
            resolver.registerInputStream(uri, bytes.inputStream())
            // The wallpaper row can lie below the visible area, so it is scrolled into view first.
            rule.onNodeWithText(s(R.string.set_proj_wallpaper)).performScrollTo().performClick()
            click(s(R.string.set_proj_wallpaper_custom))
            rule.waitForIdle()
            // The shadow records the picker launch, and its intent is reused to deliver the result
            // to the same pending request.
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
            rule.waitForIdle()
            // Only the bad pass is checked inside the loop; the good pass is checked after it.
            if (uri.path == "/bad") {
                assertEquals(s(R.string.set_proj_wallpaper_invalid), ShadowToast.getTextOfLatestToast())
                assertEquals("phone", KmDisplayConfig.ProjectionWallpaperMode.get(prefs))
            }
        }
        assertEquals("custom", KmDisplayConfig.ProjectionWallpaperMode.get(prefs))
        assertEquals("custom.img", KmDisplayConfig.ProjectionWallpaperFile.get(prefs))
    }
}
