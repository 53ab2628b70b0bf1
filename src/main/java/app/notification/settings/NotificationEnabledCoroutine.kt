/*
 * Sends an analytics event when the notification setting changes, but only after a tap on the
 * manage button, then saves the new value and clears the tap flag.
 */
package app.notification.settings

import app.media.NotificationEvents
import app.analytics.trackNotificationEvent

suspend fun NotificationEnabledCoroutine(
    viewModel: NotificationSettingsViewModel,
    notificationEnabled: Boolean,
) {
    val isManageButtonClicked = viewModel.notificationRepository.preferenceDataStore.getBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY")
    val isNotificationEnabled = viewModel.notificationRepository.preferenceDataStore.getBoolean("IS_NOTIFICATION_ENABLED_KEY")
    // Only report a change that follows a tap on the manage button
    if (isManageButtonClicked.not()) {
        return
    } else if (notificationEnabled == isNotificationEnabled) {
        return
    } else if (notificationEnabled) {
        viewModel.analyticsSender.trackNotificationEvent("settings", NotificationEvents.ENABLE_NOTIFICATIONS)
    } else {
        viewModel.analyticsSender.trackNotificationEvent("settings", NotificationEvents.SKIP_NOTIFICATIONS)
    }
    // The saved value makes a repeat callback with the same value stop at the equality check
    // above.
    viewModel.notificationRepository.preferenceDataStore.setBoolean("IS_NOTIFICATION_ENABLED_KEY", notificationEnabled)
    viewModel.notificationRepository.preferenceDataStore.setBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY", false)
}
