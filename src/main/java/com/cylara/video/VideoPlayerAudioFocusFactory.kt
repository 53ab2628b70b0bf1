/*
 * Requests full audio focus for music playback and returns a handle for giving that focus back.
 * The change listener calls onAudioFocusLoss only on a permanent loss, so transient losses and
 * ducking are ignored.
 */
package com.cylara.video

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.cylara.injection.AppModule

object VideoPlayerAudioFocusFactory {

  fun create(onAudioFocusLoss: () -> Unit): AudioFocus {
    val audioManager =
      AppModule.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // The legacy STREAM_MUSIC type ties the request to the media audio stream.
    val playbackAttributes =
      AudioAttributesCompat.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()

    val listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
      when (focusChange) {
        AudioManager.AUDIOFOCUS_LOSS -> onAudioFocusLoss()
        else -> Unit
      }
    }

    val focusRequest =
      AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setAudioAttributes(playbackAttributes)
        .setOnAudioFocusChangeListener(listener).build()

    AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
    // abandon needs this same request object, so the handle keeps it.
    return AudioFocus(focusRequest)
  }

  class AudioFocus(private var audioFocusRequest: AudioFocusRequestCompat? = null) {
    fun abandon() {
      audioFocusRequest?.run {
        val audioManager = AppModule.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, this)
      }
      // The request is cleared after abandoning, so a second abandon call does nothing.
      audioFocusRequest = null
    }
  }
}
