package app.player

/**
 * Whether the content may be watched: not known yet, free, or only after sign-in.
 */
enum class AccessStatus {
    UNKNOWN,
    FREE,
    REQUIRES_AUTH,
}
