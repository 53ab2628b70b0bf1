/*
 * Shows a web page's fullscreen view over the activity and later restores the activity.
 * onShowCustomView saves the current orientation, switches to full-sensor rotation, keeps the
 * screen on, hides the system bars and adds the view on top. It then hands fullscreenListener a
 * lambda that exits fullscreen. exitFullscreen undoes each step and is reached either from that
 * lambda or from onHideCustomView. fullscreenView being non-null marks the fullscreen state that
 * both paths check.
 */
package app.callbacks

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat


/**
 * Shows a web page's custom (fullscreen video) view on top of the activity content,
 * with full-sensor orientation, the screen kept on and the system bars hidden.
 */
internal class FullscreenVideoChromeClient(
    private val activity: Activity,
    private val fullscreenListener: (() -> Unit) -> Unit,
    private val onExitCallback: () -> Unit
) : WebChromeClient() {

    private var fullscreenView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Holds the orientation from before entering fullscreen so that exitFullscreen can restore it.
     */
    private var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onHideCustomView() { exitFullscreen() }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (view == null) return

        if (fullscreenView != null) {
            // Another custom view is already shown; reject this one.
            callback?.onCustomViewHidden()
            return
        }

        fullscreenView = view
        customViewCallback = callback

        // This has to be read before the next line overwrites requestedOrientation, or the
        // original value is lost.
        savedOrientation = activity.requestedOrientation

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        with(WindowInsetsControllerCompat(activity.window, activity.window.decorView)) {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // addContentView stacks the view above the existing content at full size without removing
        // anything.
        activity.window.addContentView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Hand the listener a way to leave fullscreen.
        fullscreenListener.invoke { exitFullscreen() }
    }

    fun exitFullscreen() {
        // Both fields are cleared before any side effect, so a second call is a no-op. This
        // happens when the listener's lambda runs and onHideCustomView also fires.
        val view = fullscreenView ?: return
        fullscreenView = null
        val callback = customViewCallback
        customViewCallback = null

        (view.parent as? ViewGroup)?.removeView(view)
        // The WebView's callback is told only after the view has left its parent.
        callback?.onCustomViewHidden()

        activity.requestedOrientation = savedOrientation
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        with(WindowInsetsControllerCompat(activity.window, activity.window.decorView)) { show(WindowInsetsCompat.Type.systemBars()) }

        // Runs last, after orientation, flags and bars are already restored.
        onExitCallback.invoke()
    }
}
