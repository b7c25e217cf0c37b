package com.pelrotia

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.isRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's Run command: starts the app in its host (Robolectric) as a user would, through the
 * manifest's Application and MainActivity, prints the texts on screen and writes
 * target/run/main.png. Not a test: its name keeps it out of the default test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * Launches MainActivity from the manifest, so the real Application starts first.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun run() {
        // the checks run off the main thread; wait until the cards have their results
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Checking…").fetchSemanticsNodes().isEmpty() }
        println("== ${rule.activity.application.javaClass.name} / ${rule.activity.javaClass.name}")
        // Prints every non-root node's text in semantics tree order.
        rule.onAllNodes(isRoot().not()).fetchSemanticsNodes().forEach { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
        }
        // Root bounds in window pixels; the float edges are truncated to ints.
        val b = rule.onRoot().fetchSemanticsNode().boundsInWindow
        val rect = Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
        val bmp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        // PixelCopy delivers on the main looper; idling it below completes the copy before the
        // bitmap is written.
        PixelCopy.request(rule.activity.window, rect, bmp, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        // The path is relative to the working directory; mkdirs creates target/run if missing.
        val out = File("target/run/main.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen ${bmp.width}x${bmp.height} -> ${out.absolutePath}")
    }
}
