/*
 * Loading playlist content here consists only of checking and refreshing the access token.
 */
package app.videoplaylist

internal suspend fun PlaylistViewModel.loadPlaylistContent() {
    checkAndRefreshAccessToken()
}
