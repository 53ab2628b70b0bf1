/*
 * Holds a playlist's id, its title and an untyped list of its items as one immutable value.
 */
package app.carousel2

data class SwimlaneCarouselPlaylist(
    val id: String,
    val title: String,
    val items: List<Any>
)
