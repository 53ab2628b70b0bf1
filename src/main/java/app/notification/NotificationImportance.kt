package app.notification

/**
 * Importance of a notification channel.
 */
public enum class NotificationImportance {
    DEFAULT,
}
