/*
 * Routes short user-facing messages to a Snackbar or a Toast, and shows both through runMain on
 * the main thread. Callers register a CoordinatorLayout for a context, keyed by that context's
 * hash code, and later remove it with the same context. showTip looks up that layout and falls
 * back to a Toast when the context is null, is an Activity whose decor view isn't visible, or has
 * no registered layout. Throwables shown as Snackbars get a details action that opens a dialog
 * with the stack trace.
 */
package com.pelrotia.template.bases

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.pelrotia.R
import com.pelrotia.App as app
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] on the main thread: straight away when called there, else posted to it. The block
 * may suspend; it resumes on the main thread.
 */
fun runMain(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Dispatchers.Main.immediate).launch(block = block)

object TipUtil {
    // Snackbar hosts, keyed by the hash code of the context that registered them
    private val map: LinkedHashMap<Int, CoordinatorLayout> = LinkedHashMap()

    // A null layout is ignored, so any earlier registration for that context stays; a second
    // non-null layout replaces the first.
    fun registerCoordinatorLayout(
        context: Context,
        coordinatorLayout: CoordinatorLayout?,
    ) {
        if (coordinatorLayout != null) {
            map[context.hashCode()] = coordinatorLayout
        }
    }

    fun showToast(
        message: CharSequence?,
    ) {
        runMain {
            // Calling toString on a null message gives the text "null", so a Toast is still shown.
            Toast.makeText(app, message.toString(), Toast.LENGTH_LONG)
                .show()
        }
    }

    fun showToast(
        resId: Int,
    ) {
        showToast(app.getText(resId))
    }

    fun showSnackbar(
        coordinatorLayout: CoordinatorLayout,
        message: CharSequence?,
    ) {
        runMain {
            Snackbar.make(
                coordinatorLayout,
                message.toString(), Snackbar.LENGTH_LONG
            ).show()
        }
    }

    fun showSnackbar(
        coordinatorLayout: CoordinatorLayout,
        throwable: Throwable,
    ) {
        runMain {
            // localizedMessage is tried first, then message, then the unknown_error string
            // resource, so the Snackbar always gets non-null text.
            val msg = throwable.localizedMessage
                ?: throwable.message
                ?: app.getString(R.string.unknown_error)
            Snackbar
                .make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.details) {
                    // The lambda's argument is the clicked action view; the dialog itself is built
                    // from the layout's context.
                    showErrorDialog(coordinatorLayout, msg, throwable, it)
                }.show()
        }
    }

    private fun showErrorDialog(
        coordinatorLayout: CoordinatorLayout,
        msg: String,
        throwable: Throwable,
        view: View,
    ) {
        // The dialog body is the raw message, a newline, then the full stack trace; the message
        // view is looked up after show() so its text can be made selectable, and the safe call
        // skips this if no such view is found.
        MaterialAlertDialogBuilder(coordinatorLayout.context)
            .setTitle(msg)
            .setMessage(throwable.message + "\n" + throwable.stackTraceToString())
            .show().findViewById<TextView>(android.R.id.message)?.setTextIsSelectable(true)
    }

    fun showSnackbar(
        coordinatorLayout: CoordinatorLayout,
        resId: Int,
    ) {
        showSnackbar(coordinatorLayout, app.getText(resId))
    }

    fun showTip(
        context: Context?,
        message: CharSequence?,
    ) {
        if (context != null) {
            // For an Activity whose decor view is not VISIBLE, a Toast is used instead of a
            // Snackbar in that window.
            if (context is Activity) {
                val visibility = context.window.decorView.visibility
                if (visibility != View.VISIBLE) {
                    showToast(message)
                    return
                }
            }
            // The lookup uses the same hashCode key as registration, so a layout is found only for
            // a context with the same hash as the one that registered it.
            val coordinatorLayout = map[context.hashCode()]
            if (coordinatorLayout != null) {
                showSnackbar(coordinatorLayout, message)
            } else showToast(message)
        } else showToast(message)
    }

    fun showTip(
        context: Context?,
        resId: Int,
    ) {
        showTip(context, app.getText(resId))
    }

    // This follows the same routing as the message overload, but a found layout gets the throwable
    // Snackbar with its details action, while the Toast paths show only the message text.
    fun showTip(
        context: Context?,
        throwable: Throwable,
    ) {
        val message = throwable.localizedMessage ?: throwable.message ?: "未知错误"
        if (context != null) {
            if (context is Activity) {
                val visibility = context.window.decorView.visibility
                if (visibility != View.VISIBLE) {
                    showToast(message)
                    return
                }
            }
            val coordinatorLayout = map[context.hashCode()]
            if (coordinatorLayout != null) {
                showSnackbar(coordinatorLayout, throwable)
            } else showToast(message)
        } else showToast(message)
    }

    fun unregisterCoordinatorLayout(
        context: Context,
    ) {
        // Removing a key that is not present leaves the map unchanged.
        map.remove(context.hashCode())
    }
}
