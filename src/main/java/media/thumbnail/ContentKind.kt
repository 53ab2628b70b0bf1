package media.thumbnail

/**
 * Kind of card a headline belongs to; it picks the headline's style.
 */
enum class ContentKind {
    Default,
    Editorialized,
    DeskStyleEditorialized,
    DeskStyleUnique,
    Video,
    VerticalVideo,
    Podcast,
}
