/*
 * Holds one feed post as an item of PostListItem, with hand-written equals, hashCode and toString
 * over all twelve primary-constructor properties, which gives it value semantics like a data
 * class. The secondary constructor needs only id, isGated and badges, and fills the rest with
 * placeholder author data, empty image URLs and the primary constructor's defaults for title, time
 * and comment count.
 */
package app.post

class Post(
    val id: String,
    val isGated: Boolean,
    val header: String? = null,
    val avatarUrl: String,
    val authorType: AuthorType,
    val author: String,
    val contentTitle: String = "How this investigation feels different from the others",
    val dateTime: String = "Updated: 3hrs ago",
    val badges: List<String>,
    val contentImageUrl: String?,
    val isFollowing: Boolean = false,
    val numberOfComments: Int? = 23,

    ) : PostListItem() {

    // Convenience constructor with placeholder values
    constructor(
        id: String,
        isGated: Boolean,
        badges: List<String> = emptyList()
    ) : this(
        id = id,
        isGated = isGated,
        header = null,
        avatarUrl = "",
        authorType = AuthorType.Editor,
        author = "Sample Author",

        badges = badges,
        contentImageUrl = ""
    )


    /**
     * Two posts are equal only if every property matches, so posts with the same id but different
     * isFollowing or numberOfComments count as different items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Post) return false

        return id == other.id &&
                isGated == other.isGated &&
                header == other.header &&
                avatarUrl == other.avatarUrl &&
                authorType == other.authorType &&
                author == other.author &&
                contentTitle == other.contentTitle &&
                dateTime == other.dateTime &&
                badges == other.badges &&
                contentImageUrl == other.contentImageUrl &&
                isFollowing == other.isFollowing &&
                numberOfComments == other.numberOfComments
    }

    /**
     * Folds each property in the same order as equals, multiplying by 31 at each step, with a null
     * header, contentImageUrl or numberOfComments adding 0. Any property added to or removed from
     * equals must change here too, so equal posts keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isGated.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + authorType.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + contentTitle.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + badges.hashCode()
        result = 31 * result + (contentImageUrl?.hashCode() ?: 0)
        result = 31 * result + isFollowing.hashCode()
        result = 31 * result + (numberOfComments?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the same twelve properties in declaration order.
     */
    override fun toString(): String =
        "Post(id=$id, isGated=$isGated, header=$header, avatarUrl=$avatarUrl, authorType=$authorType" +
                ", author=$author, contentTitle=$contentTitle, dateTime=$dateTime, badges=$badges, contentImageUrl=" +
                "$contentImageUrl, isFollowing=$isFollowing, numberOfComments=$numberOfComments)"
}
