package app.notification.settings

import app.media.NotificationEvents
import app.util3.trackNotificationEvent

/**
 * Sends at most one event per manage tap. An unchanged state keeps the manage flag set, so a later
 * real change is still reported.
 */
suspend fun NotificationEnabledCoroutine(
    viewModel: NotificationSettingsViewModel,
    notificationEnabled: Boolean,
) {
    val isManageButtonClicked = viewModel.notificationRepository.get("IS_MANAGE_NOTIFICATION_CLICKED_KEY")
    val isNotificationEnabled = viewModel.notificationRepository.get("IS_NOTIFICATION_ENABLED_KEY")
    // Only report a change that follows a tap on the manage button
    if (isManageButtonClicked.not()) {
        return
    } else if (notificationEnabled == isNotificationEnabled) {
        return
    } else if (notificationEnabled) {
        trackNotificationEvent(analyticsSender = viewModel.analyticsSender, screenTag = "settings", notificationEvents = NotificationEvents.ENABLE_NOTIFICATIONS)
    } else {
        trackNotificationEvent(analyticsSender = viewModel.analyticsSender, screenTag = "settings", notificationEvents = NotificationEvents.SKIP_NOTIFICATIONS)
    }
    // Storing the new state makes a repeat callback with the same value stop at the second check.
    viewModel.notificationRepository.set("IS_NOTIFICATION_ENABLED_KEY", notificationEnabled)
    viewModel.notificationRepository.set("IS_MANAGE_NOTIFICATION_CLICKED_KEY", false)
}
