package app.model

/**
 * Kind of content an item links to.
 */
enum class ContentType {
    FREE,
    VIDEO,
    VIDEO_SHORTS,
    AUDIO,
    WORDBOOK,
    FLASHCARD,
    SPEAKING,
    LIVE_BLOG,
}
