package audio.controller

import android.net.Uri

/**
 * Holds a reference to the [AudioController].
 */
class ControllerHolder(val controller: AudioController) {

    /**
     * Puts the selected stream's title, station and artwork on the audio session's current item
     * when that item is the stream's; with no player, or another item loaded, nothing changes.
     */
    fun updateNowPlaying(mediaId: String, title: String?, artworkUrl: String?, source: String?) {
        val player = controller.player ?: return
        val item = player.currentMediaItem ?: return
        if (item.mediaId != mediaId) return
        val metadata = item.mediaMetadata.buildUpon()
            .setTitle(title)
            .setStation(source)
            .setArtworkUri(artworkUrl?.let(Uri::parse))
            .build()
        player.replaceMediaItem(player.currentMediaItemIndex, item.buildUpon().setMediaMetadata(metadata).build())
    }
}
