/*
 * Podcast feed item; no field has a default, so callers must pass every field.
 */
package feed

data class Podcast(
	val id: String, val imageUrl: String?, val eyebrow: String?, val headline: String, val date: String
) : FeedItem()
