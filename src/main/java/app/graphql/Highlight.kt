/*
 * Holds one highlight video from the Watch query's appList highlights selection, with one property
 * per selected field in the same order. Only id is non-null, and any other field may be missing
 * from the response. equals and hashCode walk all thirteen fields, so any differing value,
 * including captions or videoTypes, makes two highlights unequal.
 */
package app.graphql

class Highlight(
    val captions: Captions?,
    val id: String,
    val mpxGuid: String?,
    val streamingURL: String?,
    val link: String?,
    val dateGmt: String?,
    val modifiedGmt: String?,
    val duration: String?,
    val videoTypes: VideoTypesList?,
    val title: String?,
    val formattedImage: String?,
    val videoProgram: String?,
    val airDate: String?)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Highlight) return false
        if (captions != other.captions) return false
        if (id != other.id) return false
        if (mpxGuid != other.mpxGuid) return false
        if (streamingURL != other.streamingURL) return false
        if (link != other.link) return false
        if (dateGmt != other.dateGmt) return false
        if (modifiedGmt != other.modifiedGmt) return false
        if (duration != other.duration) return false
        if (videoTypes != other.videoTypes) return false
        if (title != other.title) return false
        if (formattedImage != other.formattedImage) return false
        if (videoProgram != other.videoProgram) return false
        if (airDate != other.airDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = captions?.hashCode() ?: 0
        // id needs no null fallback because it is declared non-null. Each step multiplies the
        // running value by 31 before adding the next field's hash, so the order of the fields
        // changes the result.
        result = 31 * result + id.hashCode()
        result = 31 * result + (mpxGuid?.hashCode() ?: 0)
        result = 31 * result + (streamingURL?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (dateGmt?.hashCode() ?: 0)
        result = 31 * result + (modifiedGmt?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        // videoTypes is hashed through its nodes list rather than as a whole object, and a null
        // videoTypes or null nodes adds 0.
        result = 31 * result + (videoTypes?.nodes?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (formattedImage?.hashCode() ?: 0)
        result = 31 * result + (videoProgram?.hashCode() ?: 0)
        result = 31 * result + (airDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Highlight(captions=$captions, id=$id, mpxGuid=$mpxGuid, streamingURL=$streamingURL, link=$link, dateGmt=$dateGmt, modifiedGmt=$modifiedGmt, duration=$duration, videoTypes=$videoTypes, title=$title, formattedImage=$formattedImage, videoProgram=$videoProgram, airDate=$airDate)"
    }
}
