package app.media

/**
 * Keys of the extras that analytics events carry.
 */
enum class AnalyticsKey(val key: String) {
    SCREEN_NAME("page name"),
    PREVIOUS_SCREEN_NAME("previous_screen_name"),
    URL("url"),
    FILTERED_LISTING_TITLE("filtered_listing_title"),
    CONTENT_TYPE("content_type"),
    CAST_SESSION_DURATION("cast_session_duration"),
}
