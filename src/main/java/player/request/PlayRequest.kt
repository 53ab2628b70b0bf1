/*
 * Plain data holder; title and artworkUrl may be null, while the other three fields are required.
 */
package player.request

data class PlayRequest(
    val url: String,
    val title: String?,
    val source: String,
    val artworkUrl: String?,
    val mediaId: String
)
