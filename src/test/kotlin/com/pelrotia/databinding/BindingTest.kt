/*
 * Inflates resources in a context themed with Theme_KmDisplay_Window. It checks formatted strings,
 * that the theme carries AppCompat attributes, and that each view-binding class inflates its
 * layout and finds its views. It also checks that binding a layout without the card's views names
 * the first missing id.
 */
package com.pelrotia.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BindingTest {
    private val ctx = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        R.style.Theme_KmDisplay_Window,
    )

    @Test fun stringsFormatTheirCallersArguments() {
        assertEquals(
            "Android Auto 15.1 is supported; 15.6 is available",
            ctx.getString(R.string.aa_upgrade_available, "15.1", "15.6"),
        )
        assertEquals("Active · 3 days left", ctx.getString(R.string.account_status_active, 3))
    }

    @Test fun displayThemeIsAppCompat() {
        // windowActionBar has a value only when the theme inherits AppCompat attributes. The
        // finally block recycles the TypedArray even when the assertion fails.
        val a = ctx.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme)
        try {
            assertTrue(a.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar))
        } finally {
            a.recycle()
        }
    }

    @Test fun layoutsInflateThroughTheirBindings() {
        val inflater = LayoutInflater.from(ctx)
        val card = RecentAppCardBinding.inflate(inflater)
        // Equality shows that the layout's root is the view with id cl_item.
        assertEquals(card.root, card.clItem)
        // RecentAppAdapter reshapes the preview through these layout params.
        assertEquals("9:16", (card.ivSnapshot.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        val overlay = RecentsOverlayBinding.inflate(inflater)
        assertEquals(ctx.getString(R.string.recents_title), overlay.tvRecentTitle.text.toString())
        assertNotNull(overlay.rvRecentTask)
        // MaterialCardView refuses to inflate outside a MaterialComponents theme.
        assertNotNull(WindowMirrorBinding.inflate(inflater).cvApp)
        assertNotNull(WindowControllerBinding.inflate(inflater).countdown)
    }

    @Test fun bindingNamesTheFirstMissingView() {
        val e = assertThrows(NullPointerException::class.java) {
            // An empty ConstraintLayout has none of the card's views, so bind fails on the first
            // it looks up, iv_icon.
            RecentAppCardBinding.bind(ConstraintLayout(ctx))
        }
        assertEquals("Missing required view with ID: com.pelrotia:id/iv_icon", e.message)
    }
}
