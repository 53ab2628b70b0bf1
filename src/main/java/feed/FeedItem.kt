package feed

/**
 * One card of the top-stories feed: an article, a live blog, a podcast or a vertical video.
 */
abstract class FeedItem
