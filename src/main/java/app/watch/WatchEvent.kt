package app.watch

/** What the Watch tab asks the app to open: the TV-provider sign-in or a video of a playlist. */
sealed interface WatchEvent

data object WatchSellaLixClick : WatchEvent

data class WatchVideoClick(val contentId: String, val playlistId: String) : WatchEvent
