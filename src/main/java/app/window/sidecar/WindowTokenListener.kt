package app.window.sidecar

import android.app.Activity
import android.view.View
import app.window.sidecar.i_2
import java.lang.ref.WeakReference

/**
 * Registers the activity with [sidecarCompat] once a view is attached and the window token is available.
 */
class WindowTokenListener(val sidecarCompat: i_2, activity: Activity) :
    View.OnAttachStateChangeListener {

    /**
     * Held weakly so the listener does not keep the activity alive.
     */
    val activityRef = WeakReference(activity)

    override fun onViewAttachedToWindow(view: View) {
        // Removed first so registration runs at most once.
        view.removeOnAttachStateChangeListener(this)
        val activity = activityRef.get()
        val windowToken = activity?.window?.attributes?.token
        // Nothing is registered if the activity is gone or has no window token yet.
        if (activity != null && windowToken != null) {
            sidecarCompat.c(windowToken, activity)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Do nothing
    }
}
