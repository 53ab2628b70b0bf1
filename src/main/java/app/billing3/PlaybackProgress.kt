package app.billing3

/**
 * Connection state of the billing client.
 */
enum class PlaybackProgress { Disconnected, Connecting }
