package app.notification

/**
 * What happened to a posted notification: posted, opened, dismissed or a button tapped.
 */
public interface NotificationAction
