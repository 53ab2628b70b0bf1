/*
 * Describes one media item to cast; by default a live audio/mpeg stream with no start position.
 */
package cast.media

data class CastMediaRequest(
    val id: String,
    val uri: String,
    val title: String?,
    val subtitle: String?,
    val artworkUrl: String?,
    val mimeType: String = DEFAULT_AUDIO_MIME_TYPE,
    val isLive: Boolean = true,
    val startPositionMs: Long? = null,
)

private const val DEFAULT_AUDIO_MIME_TYPE = "audio/mpeg"
