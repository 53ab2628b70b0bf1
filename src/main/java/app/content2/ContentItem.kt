package app.content2

/**
 * What the home screen hands to navigation: an article, a listing, a video playlist, a vertical
 * video or the live TV entry.
 */
sealed class ContentItem
