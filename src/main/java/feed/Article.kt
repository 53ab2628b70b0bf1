/*
 * Feed article as a FeedItem; eyebrow, timestamp, mediaType and topStoryLayout take fixed defaults
 * when omitted.
 */
package feed

import media.MediaType

data class Article(
	val id: String, val imageUrl: String?, val eyebrow: String? = "Opinion", val headline: String,
	val summary: String?, val authors: List<String>, val timestamp: String = "3 hours ago",
	val mediaType: MediaType = DefaultMediaType, val topStoryLayout: TopStoryLayout
	= TopStoryLayout.Wide
) : FeedItem()
