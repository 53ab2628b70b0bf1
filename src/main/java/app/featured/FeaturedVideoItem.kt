/*
 * Holds what one featured video entry shows, with a fixed default image and a date that may be
 * null.
 */
package app.featured

import feature.featuredvideo.VideoType

data class FeaturedVideoItem(
    val sectionTitle: String,
    val headline: String,
    val imageUrl: String = "https://media.example/wp-content/uploads/2025/08/featured-video.jpg",
    val author: String,
    val date: String?,
    val duration: String,
    val type: VideoType,
)
