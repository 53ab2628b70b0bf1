package tracking

import app.media.AnalyticsEvent

/** Receives the app's analytics events. */
interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
