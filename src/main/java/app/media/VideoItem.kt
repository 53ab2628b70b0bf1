/*
 * Video media item; unlike AudioItem, its mediaInfo is required and non-null.
 */
package app.media

data class VideoItem(
    val status: MediaEventType,
    val mediaInfo: MediaInfo,
    val extras: List<Param>,
) : MediaItem {
    override fun toString(): String = "Video(status=$status, mediaInfo=$mediaInfo, extras=$extras)"
}
