package com.cylara.video

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/**
 * The app's ExoPlayer with its state listener attached.
 */
class NBCExoPlayer(private val player: ExoPlayer) {
    val playerListener = NBCExoPlayerListener().also {
        it.player = this
        player.addListener(it)
    }

    val isPlaying: Boolean get() = player.isPlaying
    val playWhenReady: Boolean get() = player.playWhenReady
    val currentPosition: Long get() = player.currentPosition

    fun load(uri: Uri) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    fun play() {
        player.playWhenReady = true
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun setVolume(volume: Float) {
        player.volume = volume
    }

    fun stop() {
        player.stop()
    }

    fun release() {
        player.removeListener(playerListener)
        playerListener.release()
        player.release()
    }
}

/** Whether the URL is an HLS playlist. */
fun Uri.isHlsStream(): Boolean = lastPathSegment?.endsWith(".m3u8", ignoreCase = true) == true
