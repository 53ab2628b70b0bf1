/*
 * Reads the player from AudioPlayerManager on each access rather than holding it. destroy stops
 * the player and empties its queue, then stops AudioPlayerService only when the service reports
 * itself running.
 */
package com.vl.talrebex.playersdk.views.audio

import android.content.Context
import android.content.Intent
import com.vl.talrebex.playersdk.views.audio.service.AudioPlayerService

/**
 * Controls the shared audio player of AudioPlayerManager: play/pause, state, and tearing the audio
 * service down.
 */
internal class AudioPlayerHelper(private val context: Context) {
    private val player get() = AudioPlayerManager.getExoplayerInstance(context)

    fun isPlaying(): Boolean = player.isPlaying

    fun isLiveStreaming(): Boolean = player.isCurrentMediaItemLive

    fun togglePlayPauseEvent() {
        // Any state in which isPlaying is false, such as paused or buffering, leads to play().
        if (player.isPlaying) player.pause() else player.play()
    }

    fun destroy() {
        player.stop()
        player.clearMediaItems()
        if (AudioPlayerService.isServiceRunning) {
            context.stopService(Intent(context, AudioPlayerService::class.java))
        }
    }
}
