/*
 * Holds a topic's id, name, slug and optional image URL.
 */
package app.topic

data class Topic(
    val id: String,
    val name: String,
    val slug: String,
    val topicImageUrl: String?,
)
