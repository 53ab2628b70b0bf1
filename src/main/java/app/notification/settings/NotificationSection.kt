/*
 * Shows a notification settings header and a button that opens the system notification page for
 * this app. A tap launches SetManageClickedCoroutine to set the click flag and then starts the
 * settings activity. NotificationChangeEffect later passes the enabled value to
 * NotificationEnabledCoroutine, which reports it only while that flag is set. Both coroutines run
 * in the view model's scope rather than in composition.
 */
package app.notification.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import designsystem.icons.Spacing
import kotlinx.coroutines.launch
import osslicenses.NotificationChangeEffect

@Composable
fun NotificationSection(modifier: Modifier = Modifier, viewModel: NotificationSettingsViewModel = hiltViewModel()) {
    // The context is read here because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    NotificationChangeEffect { enabled: Boolean ->
        viewModel.viewModelScope.launch { NotificationEnabledCoroutine(viewModel, enabled) }
    }
    Column(
        modifier = modifier.testTag("settings_notification_section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsHeader(
            modifier = Modifier.padding(bottom = Spacing.medium),
            title = stringResource(R.string.feature_setting_notification_header_title),
            iconRes = R.drawable.core_designsystem_ic_notifications,
            testTag = "settings_notification_header",
            iconTestTag = "settings_notification_header_icon"
        )
        // EXTRA_APP_PACKAGE with this package name tells the system to open this app's own
        // notification page.
        SettingsButton(
            text = stringResource(R.string.feature_setting_notification_manage_content_description),
            onClick = {
                viewModel.viewModelScope.launch { SetManageClickedCoroutine(viewModel) }
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
            },
            modifier = Modifier.testTag("settings_notification_manage_button"),
        )
    }
}
