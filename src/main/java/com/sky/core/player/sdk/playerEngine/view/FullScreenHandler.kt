/*
 * Watches the player view's layout and calls onFullScreenChanged when the view starts or stops
 * covering the display's full real size. register adds this object as a layout listener on the
 * view and unregister removes it, so callbacks only arrive between those two calls.
 */
package com.sky.core.player.sdk.playerEngine.view

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import com.sky.core.player.sdk.ui.asActivityOrNull
import com.sky.core.player.sdk.util.getDefaultDisplay

internal class FullScreenHandler(
    private val playerView: View?,
    private val parentActivity: Activity?,
    val onFullScreenChanged: (isFullscreen: Boolean) -> Unit,
) : View.OnLayoutChangeListener {
    /**
     * Null until the first size change, so the first check always reports its result.
     */
    private var lastKnownFullscreenState: Boolean? = null

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The old size comes from the old bounds, so a move that does not resize the view is
        // ignored.
        if (v.width != oldRight - oldLeft || v.height != oldBottom - oldTop) {
            val activity: Activity = parentActivity ?: v.context.asActivityOrNull()
                ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
            val displayMetrics = DisplayMetrics()
            activity.getDefaultDisplay().getRealMetrics(displayMetrics)

            // Real metrics include system bar areas. On a 1920x1080 display, a 1920x1080 view
            // counts as fullscreen and a 1280x720 view does not.
            val isFullScreen = v.width >= displayMetrics.widthPixels && v.height >= displayMetrics.heightPixels
            if (lastKnownFullscreenState == null || isFullScreen != lastKnownFullscreenState) {
                onFullScreenChanged(isFullScreen)

                lastKnownFullscreenState = isFullScreen
            }
        }
    }

    fun register() {
        playerView?.addOnLayoutChangeListener(this)
    }

    fun unregister() {
        playerView?.removeOnLayoutChangeListener(this)
    }
}
