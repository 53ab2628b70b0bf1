package app.media

/**
 * How playback moved on to the current video.
 */
enum class AdvanceMode {
    Auto,
    Manual,
    Swipe,
}
