package app.notifications.model;

/**
 * Service kinds read from service_type; JSON strings must match constant names.
 */
public enum ServiceType {
    livecomments,
    notifications,
    livechat
}
