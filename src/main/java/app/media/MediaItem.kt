package app.media

/**
 * A playback event of the audio or the video player, handed to the player listeners.
 */
sealed interface MediaItem
