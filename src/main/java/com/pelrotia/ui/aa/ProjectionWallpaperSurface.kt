package com.pelrotia.ui.aa

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceControl
import com.github.kyuubiran.ezxhelper.utils.ArgTypes
import com.github.kyuubiran.ezxhelper.utils.Args
import com.github.kyuubiran.ezxhelper.utils.invokeMethod
import com.pelrotia.engine.log
import com.pelrotia.engine.util.Instances

/**
 * Draws a wallpaper bitmap once onto a surface placed at the bottom layer of a display's
 * WM root SurfaceControl. The surface stays until the next [apply] or [release].
 */
class ProjectionWallpaperSurface(private val tag: String) {
    /** Bumped on every new apply/detach; stale async paints see a mismatch and bail. */
    @Volatile private var generation: Int = 0

    /** The attached root surface; only touched under the instance monitor. */
    @Volatile private var sc: SurfaceControl? = null

    /** (width, height) of the wallpaper currently drawn, or null if none yet. */
    @Volatile private var shownSize: Pair<Int, Int>? = null

    /**
     * Publish a fresh wallpaper surface (or nothing when [bitmapSupplier] returns null),
     * dropping any previous one first. [bitmapSupplier] runs off the caller's thread.
     */
    fun apply(displayId: Int, width: Int, height: Int, bitmapSupplier: () -> Bitmap?) {
        // Detach and bump the generation under one lock so any paint still running for an older
        // generation sees a mismatch.
        val myGen = synchronized(this) { detachLocked(); ++generation }
        // Loading the bitmap, polling for the DisplayContent and drawing all run on a daemon
        // thread, so apply returns at once.
        Thread({ drawWallpaper(displayId, width, height, myGen, bitmapSupplier) },
            "KmProjWallpaper-$displayId").apply { isDaemon = true }.start()
    }

    /** Remove the layer. */
    fun release() {
        // The bump also cancels a paint in progress, which then detaches its own surface instead
        // of publishing it.
        synchronized(this) { detachLocked(); ++generation }
    }

    /** (width, height) of the wallpaper currently drawn, or null if none yet. */
    fun shownSize(): Pair<Int, Int>? = shownSize

    private fun drawWallpaper(
        displayId: Int,
        width: Int,
        height: Int,
        myGen: Int,
        bitmapSupplier: () -> Bitmap?,
    ) {
        // A throwing supplier is treated like a null bitmap. Nothing is attached, and the previous
        // surface was already dropped by apply.
        val bitmap = runCatching { bitmapSupplier() }.getOrNull()
        if (bitmap == null) {
            log(tag, "projection wallpaper: no bitmap on $displayId")
            return
        }
        // createBottomSurface returns null when it is superseded while waiting, or when it fails.
        val newSc = createBottomSurface(displayId, width, height, myGen) ?: run {
            log(tag, "projection wallpaper: createBottomSurface null on $displayId")
            return
        }
        try {
            // The Surface(SurfaceControl) constructor is reached through reflection.
            val surface = Surface::class.java
                .getConstructor(SurfaceControl::class.java)
                .newInstance(newSc)
            val canvas = surface.lockCanvas(null)
            // Example: a 2000x1000 bitmap drawn into 1000x1000 uses the source rect
            // (500,0,1500,1000), so it is cropped rather than stretched.
            val src = WallpaperScaling.centerCropSrc(bitmap.width, bitmap.height, width, height)
            canvas.drawBitmap(
                bitmap,
                Rect(src.left, src.top, src.right, src.bottom),
                Rect(0, 0, width, height), null,
            )
            surface.unlockCanvasAndPost(canvas)
            surface.release()
            // Publish unless superseded by a later apply or release.
            // Checked under the same lock apply() takes, so orderings are total.
            synchronized(this) {
                if (generation != myGen) {
                    // A superseded surface is removed here; otherwise it would stay orphaned under
                    // the root.
                    detach(newSc)
                } else {
                    sc = newSc
                    shownSize = width to height
                    log(tag, "projection wallpaper applied on $displayId (${width}x$height)")
                }
            }
        } catch (t: Throwable) {
            log(tag, "projection wallpaper draw failed on $displayId", t)
            // Any failure after creation must detach the layer, or it would stay attached to the
            // root.
            detach(newSc)
        }
    }

    /**
     * Create a buffered surface reparented to the display content's root SurfaceControl
     * at a very low forced layer. [myGen] makes it cooperative: it polls for the
     * DisplayContent, and a newer apply or release during that wait makes it bail.
     */
    private fun createBottomSurface(displayId: Int, width: Int, height: Int, myGen: Int): SurfaceControl? = try {
        val iwm = Instances.iWindowManager
        val rootField = iwm.javaClass.getDeclaredField("mRoot")
            .apply { isAccessible = true }
        val root = rootField.get(iwm) ?: run {
            log(tag, "mRoot null")
            return null
        }
        val dc = run {
            var displayContent: Any? = null
            var dcRetry = 0
            // Polls up to 10 times, 100 ms apart (about 1 s). Each pass checks the generation so a
            // newer apply or release stops the wait.
            while (displayContent == null && dcRetry < 10) {
                if (generation != myGen) return null
                displayContent = root.javaClass.getMethod("getDisplayContent", Int::class.javaPrimitiveType!!)
                    .invoke(root, displayId)
                if (displayContent == null) {
                    Thread.sleep(100)
                    dcRetry++
                }
            }
            displayContent
        } ?: run {
            log(tag, "DisplayContent null for $displayId")
            return null
        }

        // Prefer getSurfaceControl(); otherwise read mSurfaceControl up the class hierarchy.
        val rootSc = (runCatching {
            dc.javaClass.getMethod("getSurfaceControl").invoke(dc)
        }.getOrNull() ?: run {
            // walk up on failure
            var surfaceControl: Any? = null
            var dc0: Class<*>? = dc.javaClass
            // Stops at the first class in the chain whose field yields a non-null value.
            while (dc0 != null && surfaceControl == null) {
                surfaceControl = runCatching {
                    val field = dc0.getDeclaredField("mSurfaceControl")
                    field.isAccessible = true
                    field.get(dc)
                }.getOrNull()
                dc0 = dc0.superclass
            }
            surfaceControl
        }) as? SurfaceControl
            ?: run {
                log(tag, "rootSc null for $displayId")
                return null
            }

        val builder = SurfaceControl.Builder()
            .setName("KmProjectionWallpaper-$displayId")
        builder.invokeMethod(
            "setBufferSize",
            Args(arrayOf<Any?>(width, height)),
            ArgTypes(arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)),
        )
        builder.invokeMethod(
            "setFormat",
            Args(arrayOf<Any?>(PixelFormat.RGBA_8888)),
            ArgTypes(arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)),
        )
        val layer = builder.build()

        val transaction = SurfaceControl.Transaction()
        transaction.reparent(layer, rootSc)
        // A layer of -1_000_000 places the surface below its siblings under the root
        // SurfaceControl.
        transaction.invokeMethod(
            "setLayer",
            Args(arrayOf<Any?>(layer, -1_000_000)),
            ArgTypes(arrayOf<Class<*>>(SurfaceControl::class.java, Int::class.javaPrimitiveType!!)),
        )
        transaction.invokeMethod(
            "show",
            Args(arrayOf<Any?>(layer)),
            ArgTypes(arrayOf<Class<*>>(SurfaceControl::class.java)),
        )
        // Reparent, layer and show are applied together in a single transaction.
        transaction.apply()
        layer
    } catch (t: Throwable) {
        log(tag, "createBottomSurface failed for $displayId", t)
        null
    }

    private fun detach(s: SurfaceControl) {
        // Reparenting to null takes the layer out of the hierarchy before release. Each step is
        // wrapped separately so one failing does not skip the other.
        runCatching { SurfaceControl.Transaction().reparent(s, null).apply() }
        runCatching { s.release() }
    }

    /** Caller must hold the instance monitor. */
    private fun detachLocked() {
        sc?.let(::detach)
        sc = null
        shownSize = null
    }
}
