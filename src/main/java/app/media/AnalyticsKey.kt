/*
 * Maps each analytics extra to the key string its event carries.
 */
package app.media

/**
 * Keys of the extras that analytics events carry.
 */
enum class AnalyticsKey(val key: String) {
    /**
     * The only key whose string contains a space.
     */
    SCREEN_NAME("page name"),
    PREVIOUS_SCREEN_NAME("previous_screen_name"),
    URL("url"),
    FILTERED_LISTING_TITLE("filtered_listing_title"),
    CONTENT_TYPE("content_type"),
    CAST_SESSION_DURATION("cast_session_duration"),
    PAGE_EVENT("page_events"),
    POSITION("position"),
    SEARCH_TERM("search_term"),
    NEWSLETTER_CONTEXT("newsletter_context"),
    TV_PROVIDER_ID("tv_provider_id"),
    TV_PROVIDER_NAME("tv_provider_name"),
    USER_GUID("user_guid"),
    AUTHOR("author"),
    /**
     * The article id travels under "doc_id", not "article_id".
     */
    ARTICLE_ID("doc_id"),
    ARTICLE_TITLE("article_title"),
}
