/*
 * Links a TextureView's surface lifecycle to MirrorApi. Each available or resized texture is
 * wrapped in a new Surface and handed over with its size and the configured dpi. Destruction is
 * reported, and every touch on the view is forwarded. Destroying the fragment stops the mirror.
 */
package com.pelrotia.ui.aa.fragment

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrotia.MirrorApi
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.databinding.FragmentAaMainBinding
import com.pelrotia.engine.MirrorService

/** The car screen: shows the virtual display on a TextureView and hands it touches. */
class AaMainFragment : Fragment() {

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) =
            attach(texture, width, height)

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) =
            attach(texture, width, height)

        // Returning true lets the TextureView release the SurfaceTexture itself once MirrorApi has
        // been told.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            MirrorApi.onSurfaceDestroyed()
            return true
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    /** The display takes the view's size and the configured density. */
    private fun attach(texture: SurfaceTexture, width: Int, height: Int) {
        // Sizing the buffer to the view's pixels keeps frames unscaled; a 1280×720 view gets
        // 1280×720 buffers.
        texture.setDefaultBufferSize(width, height)
        MirrorApi.onSurfaceAvailable(Surface(texture), width, height, KmDisplayConfig.DisplayDpi.get(MirrorService.config))
    }

    /**
     * The suppression covers the touch listener, which consumes events without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAaMainBinding.inflate(inflater, container, false)
        binding.tvDisplay.surfaceTextureListener = surfaceListener
        binding.tvDisplay.setOnTouchListener { _, event ->
            MirrorApi.touch(event)
            // Consuming every event keeps the view receiving the whole gesture, from down through
            // up.
            true
        }
        return binding.root
    }

    override fun onDestroy() {
        MirrorApi.stop()
        super.onDestroy()
    }
}
