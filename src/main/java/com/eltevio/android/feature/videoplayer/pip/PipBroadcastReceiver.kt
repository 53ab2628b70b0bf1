package com.eltevio.android.feature.videoplayer.pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.player.MediaType2
import app.player.PlayerManager

/**
 * Receives the picture-in-picture actions (play, pause, retry) for the player named by the
 * "extra_player_key" extra and hands them to the player manager.
 */
class PipBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = PlayerManager.instance ?: return
        val key = intent.getStringExtra("extra_player_key")?.let(MediaType2::valueOf) ?: return
        when (intent.action) {
            "com.eltevio.android.PIP_PLAY" -> manager.playPlayer(key)
            "com.eltevio.android.PIP_PAUSE" -> manager.pausePlayer(key)
            "com.eltevio.android.PIP_RETRY" -> manager.retryPlayer(key)
        }
    }
}
