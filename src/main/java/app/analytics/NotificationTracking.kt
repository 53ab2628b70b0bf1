package app.analytics

import app.media.AnalyticsEvent
import app.media.NotificationAction
import app.media.Param
import com.google.android.gms.internal.measurement.NotificationActionType
import tracking.AnalyticsTracker

/** The notification opt-in/opt-out event of the onboarding's notification step. */
fun AnalyticsTracker.trackNotificationEvent(name: String, pageType: NotificationActionType?) = track(
    AnalyticsEvent(
        NotificationAction(pageType),
        listOf(Param("page name", name), Param("element_type", "notification")),
    )
)
