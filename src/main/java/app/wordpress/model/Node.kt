package app.wordpress.model

import app.model.Author
import app.model.Image
import content.ContentMetadata2

/**
 * The node class of a post.
 * @property id The id of the post
 * @property databaseId The database id of the post
 * @property date The date of the post
 * @property title The title of the post
 * @property author The author of the post
 */
data class PostNode(
    val author: Author,
    val databaseId: Int,
    val id: String,
    val link: String,
    val title: String,
    val subTitle: String = "",
    val featuredImage: Image?,
    val status: String,
    val slug: String,
    val date: String,
    val contentMetadata: ContentMetadata2,
)
