/*
 * Success state of the playlist view model, wrapping the loaded PlaylistState.
 */
package app.videoplaylist

data class Success(val data: PlaylistState) : PlaylistViewModelState
