package osslicenses

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.compose.LifecycleResumeEffect

/**
 * Reports whether the system lets the app post notifications, each time the screen resumes (the
 * user may have changed it in the system settings meanwhile).
 */
@Composable
fun NotificationChangeEffect(onNotificationChange: (Boolean) -> Unit) {
    val context = LocalContext.current
    LifecycleResumeEffect(context) {
        onNotificationChange(NotificationManagerCompat.from(context).areNotificationsEnabled())
        onPauseOrDispose {}
    }
}
