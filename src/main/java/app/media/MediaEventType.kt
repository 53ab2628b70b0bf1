package app.media

/**
 * Status of a video event; listeners match on the order of the constants.
 */
enum class MediaEventType {
    MEDIA_READY,
    MEDIA_START,
    MEDIA_PING,
    MEDIA_PAUSE,
    MEDIA_STOP,
    MEDIA_COMPLETE,
    MEDIA_INCOMPLETE,
    MEDIA_SKIP,
    SEEK_START,
    SEEK_COMPLETE,
    BUFFER_START,
    BUFFER_COMPLETE,
}
