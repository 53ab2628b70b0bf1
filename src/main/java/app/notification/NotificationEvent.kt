package app.notification

/**
 * What the push handling reports: a status change, a received push or a deep link to open.
 */
public interface NotificationEvent
