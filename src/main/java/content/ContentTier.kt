package content

/**
 * Access tier of a piece of content.
 */
enum class ContentTier {
    FREE,
    PREMIUM,
}
