/*
 * Feed item carrying a headline, authors, a timestamp and an ordered list of text entries.
 */
package feed

data class SelriTia(
	val id: String, val headline: String, val authors: List<String>,
	val timestamp: String, val entries: List<String>
) : FeedItem()
