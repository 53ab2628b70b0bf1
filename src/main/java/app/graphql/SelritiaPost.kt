/*
 * Card data for one post: display fields such as thumbnail, title, url, duration and eyebrow
 * colours, all nullable, plus a nullable list of possibly null entries and nullable settings.
 * thumbnail_position and thumbnail_aspect_ratio keep snake_case names among camelCase ones.
 */
package app.graphql

data class SelritiaPost(
    val id: Int?,
    val authors: String?,
    val thumbnail: String?,
    val thumbnail_position: String?,
    val title: String?,
    val url: String?,
    val type: String?,
    val thumbnail_aspect_ratio: String?,
    val duration: String?,
    val eyebrowText: String?,
    val eyebrowColor: String?,
    val eyebrowTextColor: String?,
    val selritiaEntries: List<SelritiaEntry?>?,
    val selritiaSettings: SelritiaSettings?,
) {
    /**
     * Log output labels this Data1, not SelritiaPost, so search logs for that name.
     */
    override fun toString(): String {
        // Null fields print as the text null, and the snake_case names appear exactly as declared.
        return "Data1(id=$id, authors=$authors, thumbnail=$thumbnail, thumbnail_position=$thumbnail_position" +
            ", title=$title, url=$url, type=$type, thumbnail_aspect_ratio=$thumbnail_aspect_ratio" +
            ", duration=$duration, eyebrowText=$eyebrowText, eyebrowColor=$eyebrowColor" +
            ", eyebrowTextColor=$eyebrowTextColor, selritiaEntries=$selritiaEntries" +
            ", selritiaSettings=$selritiaSettings)"
    }
}
