package app.player

/**
 * Key of a player the player manager holds: one for live TV, one for on-demand video.
 */
enum class MediaType2 {
    LIVE_TV,
    VOD,
}
