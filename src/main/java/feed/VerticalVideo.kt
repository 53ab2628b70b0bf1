/*
 * Vertical video feed item; only imageUrl has a default, so every other field must be passed.
 */
package feed

data class VerticalVideo(
	val id: String, val imageUrl: String = "https://cdn.example/wp-content/uploads/2026/05/video-placeholder.png",
	val eyebrow: String?, val headline: String,
	val videoTitle: String?, val timestamp: String, val duration: String
) : FeedItem()
