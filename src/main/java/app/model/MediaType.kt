package app.model

/**
 * Media type of an image's media item.
 */
enum class MediaType {
    IMAGE,
    FILE,
}
