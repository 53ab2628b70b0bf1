/*
 * Sets the flag that lets NotificationEnabledCoroutine report the next change.
 */
package app.notification.settings

suspend fun SetManageClickedCoroutine(viewModel: NotificationSettingsViewModel, ) {

    viewModel.notificationRepository.preferenceDataStore.setBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY", true)
}
