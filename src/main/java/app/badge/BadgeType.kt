package app.badge

/** What a video thumbnail's badge shows: new, upcoming, a timestamp, live, the duration, or playing now. */
enum class BadgeType {
    NEW,
    UPCOMING,
    TIMESTAMP,
    LIVE,
    DURATION,
    PLAYING,
}
