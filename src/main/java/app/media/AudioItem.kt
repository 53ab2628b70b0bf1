/*
 * Audio media item whose toString labels it Audio and lists all three fields.
 */
package app.media

data class AudioItem(
    val status: PlaybackInitiator,
    val mediaInfo: MediaInfo?,
    val extras: List<Param>
) : MediaItem {
    override fun toString(): String = "Audio(status=$status, mediaInfo=$mediaInfo, extras=$extras)"
}
