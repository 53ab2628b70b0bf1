/*
 * Navigation route holding a playlist id, a selected video id and a category name, all required.
 */
package app.nav

data class VideoPlaylist(
    val playListId: String,
    val selectedVideoId: String,
    val categoryName: String,
) : NavigationRoute()
