/*
 * Notification prompt actions: turning notifications on or skipping them.
 */
package app.media

import com.google.android.gms.internal.measurement.NotificationActionType

enum class NotificationEvents : NotificationActionType {
    ENABLE_NOTIFICATIONS,
    SKIP_NOTIFICATIONS,
}
