/*
 * Hilt view model whose analytics tracker and preference store are public, so this package's
 * top-level coroutines use them.
 */
package app.notification.settings

import androidx.lifecycle.ViewModel
import analytics.AnalyticsTracker
import app.preference.PreferenceStoreHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(
    val analyticsSender: AnalyticsTracker,
    val notificationRepository: PreferenceStoreHolder,
) : ViewModel()
