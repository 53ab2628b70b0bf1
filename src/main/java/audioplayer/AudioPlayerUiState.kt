/*
 * Holds one immutable snapshot of what the player shows. The defaults describe a hidden, idle
 * player with no title, artwork or media id, and an empty source.
 */
package audioplayer

import android.net.Uri

data class AudioPlayerUiState(
    val isVisible: Boolean = false,
    val isPlaying: Boolean = false,
    val isLoading: Boolean = false,
    val isRetriable: Boolean = false,
    val isUnavailable: Boolean = false,
    val title: String? = null,
    val source: String = "",
    val artworkUri: Uri? = null,
    val currentMediaId: String? = null,
    val isCastDisabled: Boolean = false,
)
