/*
 * Flat set of nullable card fields for one video. Its order differs from SelritiaPost: authors
 * comes before id, title before thumbnail_position, and thumbnail_aspect_ratio before type.
 * Positional constructor calls and componentN destructuring follow this order.
 */
package app.graphql

/**
 * Same card fields as SelritiaPost but without selritiaEntries or selritiaSettings.
 */
data class VideoSummary(
    val authors: String?,
    val id: Int?,
    val thumbnail: String?,
    val title: String?,
    val thumbnail_position: String?,
    val url: String?,
    val thumbnail_aspect_ratio: String?,
    val type: String?,
    val duration: String?,
    val eyebrowText: String?,
    val eyebrowColor: String?,
    val eyebrowTextColor: String?,
) {
    /**
     * Output is labelled Data2 and lists fields in declaration order.
     */
    override fun toString(): String {
        return "Data2(authors=$authors, id=$id, thumbnail=$thumbnail, title=$title" +
            ", thumbnail_position=$thumbnail_position, url=$url, thumbnail_aspect_ratio=$thumbnail_aspect_ratio" +
            ", type=$type, duration=$duration, eyebrowText=$eyebrowText, eyebrowColor=$eyebrowColor" +
            ", eyebrowTextColor=$eyebrowTextColor)"
    }
}
