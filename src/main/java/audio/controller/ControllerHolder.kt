package audio.controller

import android.net.Uri
import com.google.android.gms.cast.MediaLoadRequestData
import cast.media.CastMediaRequest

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

    /** Pauses the playing stream or plays the paused one; with no player attached this does nothing. */
    fun togglePlayPause() {
        val player = controller.player ?: return
        if (player.isPlaying) player.pause() else player.play()
    }

    /** Plays the failed stream again; the counter goes up even when there is no player to restart. */
    fun retry() {
        controller.retryCount++
        controller.player?.play()
    }

    /** Loads the current stream on the connected cast device; an item with no playable uri is not cast. */
    fun castCurrentlyPlaying() {
        val item = controller.player?.currentMediaItem ?: return
        val uri = item.localConfiguration?.uri ?: return
        val metadata = item.mediaMetadata
        val request = CastMediaRequest(item.mediaId, uri.toString(), metadata.title?.toString(), metadata.artist?.toString(), metadata.artworkUri?.toString())
        controller.cast.getSession()?.remoteMediaClient?.load(MediaLoadRequestData.Builder().setMediaInfo(controller.cast.buildMediaInfo(request)).build())
    }
}
