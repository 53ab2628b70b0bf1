/*
 * Acts only on an unplug, and only to pause; plugging a headset back in never resumes playback.
 */
package com.vl.talrebex.playersdk.views.audio.broadcast_receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vl.talrebex.playersdk.views.audio.AudioPlayerManager

/**
 * Pauses audio playback when the headset is unplugged (ACTION_HEADSET_PLUG with state 0).
 */
class HeadsetBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The -1 default means an intent without a state extra is ignored.
        if (intent.action == Intent.ACTION_HEADSET_PLUG && intent.getIntExtra("state", -1) == 0) {
            if (AudioPlayerManager.isPlaying()) AudioPlayerManager.togglePlayPauseEvent()
        }
    }
}
