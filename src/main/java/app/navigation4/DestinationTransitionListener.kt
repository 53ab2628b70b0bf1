/*
 * Sets the shared exit-transition state on each destination change: the video playlist route gets
 * no exit animation and every other destination gets the header fade.
 */
package app.navigation4

import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState

import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute

import app.ui.header2.HeaderTransitions
import navhost.DestinationChangeListener
import navhost.RouteDestination
import navhost.RouteNavigator
import routes.matchesRoute

class DestinationTransitionListener(val transitionState: MutableState<ExitTransition?>) :
    DestinationChangeListener {
    override fun onDestinationChanged(controller: RouteNavigator, destination: RouteDestination) {
        // The value is overwritten on every change, so it always reflects the latest destination
        // rather than accumulating.
        transitionState.value = if (destination.matchesRoute(VideoPlaylistRoute::class)) {
            // No exit animation when the video playlist is shown
            ExitTransition.None
        } else {
            // Standard fade-out exit
            HeaderTransitions.exitFade
        }
    }
}
