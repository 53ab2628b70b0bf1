package app.signals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.LocalAnalyticsTracker
import app.media.AnalyticsEvent
import app.media.PageLoadEvent
import app.media.Param

/**
 * Tracks a screen once when it shows: a page view with its name, the screen it was opened from
 * (when known) and the screen's own parameters.
 */
@Composable
fun TrackScreen(screenName: String, previousScreen: String?, analyticsParams: List<Param> = emptyList()) {
    val tracker = LocalAnalyticsTracker.current
    LaunchedEffect(screenName) {
        tracker.track(AnalyticsEvent(PageLoadEvent, analyticsParams + Param("page name", screenName) + listOfNotNull(previousScreen?.let { Param("previous_screen_name", it) })))
    }
}
