/*
 * Tracks whether focus is held, asks the AudioManager for media focus when playback starts and
 * gives it back on pause. The request is built lazily on the first start, so a helper that never
 * started playback never creates one and a pause before then abandons nothing. System focus
 * changes update the held flag before being passed on to focusListener.
 */
package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * Audio focus of the video players: focus is requested when playback starts and changes are
 * handed to the focused player's listener.
 */
class AudioFocusHelper(context: Context) : AudioManager.OnAudioFocusChangeListener {

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    var playbackRequested = false

    var hasAudioFocus = false

    val focusRequest: Lazy<AudioFocusRequest> = lazy {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(this)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
            .setAcceptsDelayedFocusGain(true)
            .setWillPauseWhenDucked(true)
            .build()
    }

    fun onPlaybackStarted() {
        playbackRequested = true
        if (!hasAudioFocus) {
            // A start while focus is held does not ask again; a delayed grant is not
            // AUDIOFOCUS_REQUEST_GRANTED, so the flag stays false until onAudioFocusChange reports
            // a gain.
            hasAudioFocus = audioManager.requestAudioFocus(focusRequest.value) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
    }

    fun onPlaybackPaused() {
        playbackRequested = false
        if (focusRequest.isInitialized()) {
            audioManager.abandonAudioFocusRequest(focusRequest.value)
        }
        hasAudioFocus = false
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Any change other than AUDIOFOCUS_GAIN, transient losses and ducking included, clears the
        // flag, so the next onPlaybackStarted asks again.
        hasAudioFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN
        focusListener?.onAudioFocusChange(focusChange)
    }
}
