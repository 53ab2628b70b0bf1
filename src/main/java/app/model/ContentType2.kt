package app.model

/**
 * Media type of an image's media item.
 */
enum class ContentType2 {
    IMAGE,
    FILE,
}
