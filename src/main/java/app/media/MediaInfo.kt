/*
 * Metadata for one media entry. Every field except type has a default, so type is the only
 * argument a caller must pass. Equality compares all fifteen properties.
 */
package app.media

data class MediaInfo(
    val id: String = "",
    val mpxGuid: String = "",
    val name: String = "",
    val slug: String = "",
    val duration: Double = 0.0,
    val program: String? = null,
    val type: StreamType,
    val genre: String? = null,
    val published: String? = null,
    val playlistName: String? = null,
    val date: String? = null,
    val airDate: String? = null,
    val startMode: AdvanceMode? = null,
    val mediaUrl: String? = null,
    val artwork: String? = null,
) {
    /**
     * Lists every field in declaration order, from id through artwork.
     */
    override fun toString(): String =
        "MediaInfo(id=$id, mpxGuid=$mpxGuid, name=$name, slug=$slug, duration=$duration, program=$program, " +
            "type=$type, genre=$genre, published=$published, playlistName=$playlistName, date=$date, " +
            "airDate=$airDate, startMode=$startMode, mediaUrl=$mediaUrl, artwork=$artwork)"
}
