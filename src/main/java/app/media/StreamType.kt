package app.media

/**
 * Kind of content a media event is about.
 */
enum class StreamType {
    VOD,
    LIVE,
    SHORTS,
    AUDIO,
}
