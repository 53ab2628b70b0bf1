/*
 * Data for one carousel card; logoUrl may be null or empty.
 */
package app.ui.shows

data class ShowsCarouselItem(
    val id: String,
    val imageUrl: String,
    val title: String,
    val logoUrl: String?
)
