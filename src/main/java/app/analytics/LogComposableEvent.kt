package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.media.AnalyticsEvent
import app.media.PageLoadEvent
import app.media.Param

/**
 * Tracks a screen (or a full-screen component such as the TV provider landing page) once when it
 * first shows: a page view with its screen name and component.
 */
@Composable
fun LogComposableEvent(screenName: String, componentName: String, params: List<Param> = emptyList()) {
    val tracker = LocalAnalyticsTracker.current
    LaunchedEffect(screenName, componentName) {
        tracker.track(AnalyticsEvent(PageLoadEvent, params + Param("page name", screenName) + Param("element_type", componentName)))
    }
}
