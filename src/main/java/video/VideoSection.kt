package video

/**
 * What the watch screen opens next: a video playlist, the vertical video pager, or nothing.
 */
sealed class VideoSection
