/*
 * Drives FullscreenVideoChromeClient on a Robolectric activity, in order: the page shows a video
 * view, a second view is offered while the first is still up, the exit function the client handed
 * out is called, and then the page hides its view. Between the steps, the test checks the view's
 * parent, the requested orientation, the keep-screen-on flag and how many times each callback has
 * fired.
 */
package app.callbacks

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A web page's fullscreen video: the page's view covers the activity with the screen kept on, a
 * second one is refused, and leaving (through the listener's exit or the page) puts everything back.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenVideoChromeClientTest {

    /**
     * Counts calls to onCustomViewHidden, so the test can check that each callback is released
     * exactly once.
     */
    private class Hidden : WebChromeClient.CustomViewCallback {
        var count = 0
        override fun onCustomViewHidden() { count++ }
    }

    @Test
    fun pageVideoGoesFullscreenAndTheListenersExitRestoresTheActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Portrait is set before going fullscreen so that the restore check further down has a
        // known value to compare against.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        var exit: (() -> Unit)? = null
        var exited = 0
        // The first lambda stores the exit function the client passes out when the video goes
        // fullscreen. The second counts how many times the client reports leaving fullscreen.
        val client = FullscreenVideoChromeClient(activity, { exit = it }, { exited++ })
        val video = View(activity)
        val hidden = Hidden()

        client.onShowCustomView(video, hidden)

        assertNotNull(video.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        val second = Hidden()
        // The second view is refused at once: its callback is hidden, and the first video stays
        // attached to the activity's window.
        client.onShowCustomView(View(activity), second)
        assertEquals(1, second.count)
        assertSame(activity.window.decorView.rootView, video.rootView)

        exit!!()

        // Exiting detaches the video, fires the original callback and the exit listener once each,
        // brings back portrait and clears keep-screen-on.
        assertNull(video.parent)
        assertEquals(1, hidden.count)
        assertEquals(1, exited)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertFalse(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // The page hiding its view afterwards finds nothing to undo.
        client.onHideCustomView()
        // Neither count goes up, so onHideCustomView after exit does nothing.
        assertEquals(1, hidden.count)
        assertEquals(1, exited)
    }
}
