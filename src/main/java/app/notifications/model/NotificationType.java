package app.notifications.model;

/**
 * Notification kinds; Gson matches JSON strings to these exact constant names.
 */
public enum NotificationType {

    reply,
    follow,
    like,
    reply_removed,
    subscribed_page_content,
    broadcast_topic,
    subscribed_user_content,
    broadcast_site

}
