/*
 * Shows and hides a full-screen recents overlay on the adapter's display. showRecents starts a
 * daemon thread that loads the recent tasks, and loadRecents then switches to the main thread to
 * build the overlay, fill its list and add it to the display's window manager. The binding is
 * inflated once and cached on the adapter, so later shows only refresh the items. mRecentsShowing
 * is checked on both threads: hideRecents clears it at once, then fades the view out over 160 ms
 * before removing it.
 */
package com.pelrotia.ui.aa

import android.graphics.PixelFormat
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.coreapi.ui.ModuleThemedContext
import com.pelrotia.databinding.RecentsOverlayBinding
import com.pelrotia.engine.log
import com.pelrotia.template.bases.runMain

fun loadRecents(adapter: AaVirtualDisplayAdapter) {
    val displayId = adapter.mDisplayId
    val home = adapter.mHomeApp
    // A failed load is logged and treated as an empty list, so the overlay still opens with no
    // items.
    val tasks = try {
        RecentTaskLoader.load(displayId, home)
    } catch (t: Throwable) {
        log(AaVirtualDisplayAdapter.TAG, "showRecents load failed", t)
        emptyList()
    }
    runMain {
        // Checked again because the display may have become invalid, or another show may have
        // finished, while the tasks were loading.
        if (adapter.mDisplayId == Display.INVALID_DISPLAY || adapter.mRecentsShowing) return@runMain
        var binding = adapter.mRecentsBinding
        if (binding == null) {
            binding = RecentsOverlayBinding.inflate(LayoutInflater.from(ModuleThemedContext.createAppCompatContext(adapter.mDisplayWindowContext)))
            adapter.mRecentsBinding = binding
            binding.rvRecentTask.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.rvRecentTask.adapter = adapter.mRecentsAdapter
            adapter.mRecentsAdapter.attach(binding.rvRecentTask)
            binding.root.setOnClickListener { adapter.hideRecents() }
        }
        // "width:height" of the first available snapshot, 9:16 when none has one
        val screenshotSize = tasks.firstNotNullOfOrNull { it.snapshot }?.let { "${it.width}:${it.height}" } ?: "9:16"
        adapter.mRecentsAdapter.setItems(tasks, screenshotSize)
        try {
            // A hide fade may still be running on an attached view, so it is cancelled and made
            // opaque rather than added a second time.
            if (binding.root.isAttachedToWindow) {
                binding.root.animate().cancel()
                binding.root.alpha = 1f
            } else {
                adapter.mDisplayWindowManager.addView(binding.root, adapter.recentsLayoutParams())
            }
            // Set only after the view is shown; if addView fails the flag stays false, so a later
            // show can try again.
            adapter.mRecentsShowing = true
        } catch (t: Throwable) {
            log(AaVirtualDisplayAdapter.TAG, "showRecents addView failed", t)
        }
    }
}

fun AaVirtualDisplayAdapter.hideRecents() {
    runMain {
        if (!mRecentsShowing) return@runMain
        // Cleared before the fade starts, so a toggle during the fade opens the overlay again and
        // reuses the still-attached view.
        mRecentsShowing = false
        val binding = mRecentsBinding ?: return@runMain
        val root = binding.root
        root.animate().cancel()
        root.animate()
            .alpha(0f)
            .setDuration(160L)
            .withEndAction { removeRecentsLayout(root, this@hideRecents) }
            .start()
    }
}

private fun removeRecentsLayout(root: ConstraintLayout, adapter: AaVirtualDisplayAdapter) {
    // Removal errors are ignored, and alpha is reset so the next addView shows the overlay fully
    // opaque.
    try { adapter.mDisplayWindowManager.removeView(root) } catch (_: Throwable) {}
    root.alpha = 1f
}

fun AaVirtualDisplayAdapter.isRecentsShowing(): Boolean = mRecentsShowing

/**
 * The overlay covers the whole display; FLAG_NOT_FOCUSABLE keeps it from taking input focus.
 */
private fun AaVirtualDisplayAdapter.recentsLayoutParams(): WindowManager.LayoutParams {
    return WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.START or Gravity.TOP }
}

fun AaVirtualDisplayAdapter.showRecents() {
    if (mDisplayId == Display.INVALID_DISPLAY || mRecentsShowing) return
    Thread { loadRecents(this) }.apply { isDaemon = true; name = "KmDisplay-recents-load" }.start()
}

fun AaVirtualDisplayAdapter.toggleRecents() {
    if (mRecentsShowing) hideRecents() else showRecents()
}
