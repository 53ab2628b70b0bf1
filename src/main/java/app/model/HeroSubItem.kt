/*
 * Entry under a hero; unset thumbnail means empty URL, hidden position, 1/1 ratio.
 */
package app.model

data class HeroSubItem(
    val id: String,
    val content: String,
    val type: ContentType,
    val url: String,
    val thumbnailUrl: String = "",
    val thumbnailPosition: String = "hidden",
    val thumbnailAspectRatio: String = "1/1",
    val author: String = "",
)
