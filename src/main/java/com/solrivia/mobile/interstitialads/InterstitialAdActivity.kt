/*
 * Shows full-screen content handed over through static companion fields. A caller sets
 * pendingProps and pendingItems before launch, and onCreate consumes and clears them. Closing
 * fades the content view out before the real finish. onDestroy restores orientation, reports
 * dismissal and clears the static renderer and callbacks.
 */
package com.solrivia.mobile.interstitialads

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.core.view.WindowCompat
import content.ContentRenderer
import display.ActivityCallbacks
import display.BackCallback
import display.ShowProps
import java.lang.ref.WeakReference

class InterstitialAdActivity : Activity() {
    lateinit var showProps: ShowProps
    @JvmField var contentView: View? = null
    var savedOrientation: Int? = null
    private var finishing = false

    private fun finishSuper() { super.finish() }

    override fun finish() {
        val v = contentView
        // The first finish with a content view fades it out over 300 ms and finishes only when the
        // animation ends; the flag makes any later call finish at once.
        if (!finishing && v != null) {
            finishing = true
            v.animate()
                .alpha(0f)
                .setDuration(300L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        finishSuper()
                    }
                })
                .start()
        } else {
            super.finish()
            // Below API 34 the close transition is removed here; newer versions remove it in
            // onCreate.
            if (Build.VERSION.SDK_INT < 34) {
                @Suppress("DEPRECATION") overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Back press is allowed only when blockBackPress is exactly false; null blocks it just like
     * true.
     */
    override fun onBackPressed() { if (showProps.blockBackPress == false) super.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The props are consumed once, so a later launch cannot reuse them.
        showProps = pendingProps ?: ShowProps(true, null, null)
        pendingProps = null

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // No open/close animations on Android 14+
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        }

        // Items are held weakly and may already be collected; a missing or empty list reports a
        // show failure and closes the activity.
        val items = pendingItems.get()
        pendingItems = WeakReference(null)
        if (items.isNullOrEmpty()) {
            showProps.callbacks?.onShowFailed?.invoke("nothing to show")
            finish()
            return
        }

        activityCallbacks = ActivityCallbacks(0, this)
        pendingContent = ContentRenderer(1, items, this)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pendingContent?.invoke(0)

        // On API 33 and above, a BackCallback is registered whenever back is not explicitly
        // allowed.
        if (showProps.blockBackPress != false && Build.VERSION.SDK_INT >= 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                BackCallback()
            )
        }
    }

    override fun onDestroy() {
        savedOrientation?.let {
            setRequestedOrientation(it)
            savedOrientation = null
        }
        super.onDestroy()
        showProps.callbacks?.onDismissed?.invoke()

        pendingContent = null
        activityCallbacks = null
    }

    companion object {
        var activityCallbacks: ActivityCallbacks? = null
        var pendingProps: ShowProps? = null
        var pendingContent: ContentRenderer? = null
        var pendingItems: WeakReference<List<Any>?> = WeakReference(null)
    }
}
