/*
 * Holds the data for one listing header and gives it value semantics through hand-written equals,
 * hashCode and toString over all ten constructor properties.
 */
package app.listing3

/**
 * subItems is a star-projected list, so whether two headers are equal depends on the equals of the
 * list's elements.
 */
internal class ListingHeader(
    val id: String,
    val title: String?,
    val description: String?,
    val author: String?,
    val duration: String?,
    val thumbnailUrl: String,
    val isVideo: Boolean,
    val url: String?,
    val subItems: ArrayList<*>?,
    val hasShowMoreButton: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListingHeader) return false
        return id == other.id && title == other.title && description == other.description &&
            author == other.author && duration == other.duration &&
            thumbnailUrl == other.thumbnailUrl && isVideo == other.isVideo && url == other.url &&
            subItems == other.subItems && hasShowMoreButton == other.hasShowMoreButton
    }

    /**
     * Each slot named below as always null adds a bare factor of 31, because 31 * r + 0 equals 31
     * * r. The three slots after id give 31 * 31 * 31, which is 29791 times id's hash. Int
     * overflow wraps silently, as the language defines.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // eyebrowText, eyebrowColor and eyebrowTextColor are always null
        result = 31 * 31 * 31 * result
        result = 31 * result + (title?.hashCode() ?: 0)
        // subTitle is always null
        result = 31 * 31 * result + (description?.hashCode() ?: 0)
        // synopsis is always null
        result = 31 * 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        // flag is always null
        result = 31 * 31 * result + thumbnailUrl.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + isVideo.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (subItems?.hashCode() ?: 0)
        result = 31 * result + hasShowMoreButton.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the always-null slots as literal null text, so the field list matches the slot
        // order used in hashCode.
        return "ListingHeader(id=$id, eyebrowText=null, eyebrowColor=null, eyebrowTextColor=null, title=$title, " +
            "subTitle=null, description=$description, synopsis=null, author=$author, duration=$duration, flag=null, " +
            "thumbnailUrl=$thumbnailUrl, isVideo=$isVideo, url=$url, subItems=$subItems, hasShowMoreButton=$hasShowMoreButton)"
    }
}
