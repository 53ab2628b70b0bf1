package app.model

/**
 * Where an AMA event stands against now: not started, running, or over.
 */
enum class AmaStatus {
    UPCOMING,
    LIVE,
    PAST,
}
