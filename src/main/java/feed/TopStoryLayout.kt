package feed

/**
 * How an article card of the top-stories feed is laid out.
 */
enum class TopStoryLayout {
    Wide,
    Compact,
}
