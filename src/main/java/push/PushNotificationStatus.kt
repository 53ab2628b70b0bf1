package push

import java.util.Objects

/**
 * Status details describing the notification configuration
 * for an application.
 */
public class PushNotificationStatus(

    /**
     * Returns `true` if the application is opted-in for notifications, otherwise `false`.
     */
    public val isUserNotificationsEnabled: Boolean,

    /**
     * Checks if the app has notifications permissions granted.
     */
    public val isPushPermissionGranted: Boolean,

    /**
     * Whether the push privacy feature is enabled.
     */
    public val isPushPrivacyFeatureEnabled: Boolean,

    /**
     * Whether a push token is registered.
     */
    public val isPushTokenRegistered: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Class equality, not instanceof, so a subclass instance never equals this class.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as PushNotificationStatus
        if (isUserNotificationsEnabled != other.isUserNotificationsEnabled) {
            return false
        }
        if (isPushPermissionGranted != other.isPushPermissionGranted) {
            return false
        }
        if (isPushPrivacyFeatureEnabled != other.isPushPrivacyFeatureEnabled) {
            return false
        }
        // Equal only when all four flags match.
        return isPushTokenRegistered == other.isPushTokenRegistered
    }

    /**
     * Hashes the same four fields compared in equals, so equal statuses share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(isUserNotificationsEnabled, isPushPermissionGranted, isPushPrivacyFeatureEnabled, isPushTokenRegistered)
    }

    override fun toString(): String {
        return "PushNotificationStatus(isUserNotificationsEnabled=$isUserNotificationsEnabled, isPushPermissionGranted=$isPushPermissionGranted, isPushPrivacyFeatureEnabled=$isPushPrivacyFeatureEnabled, isPushTokenRegistered=$isPushTokenRegistered)"
    }
}
