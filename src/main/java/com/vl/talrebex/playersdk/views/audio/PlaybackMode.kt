/*
 * Names four ways that playback can order or repeat audio.
 */
package com.vl.talrebex.playersdk.views.audio

enum class PlaybackMode {
    SHUFFLE,
    NO_REPEAT,
    REPEAT_CURRENT_AUDIO_INFINITELY,
    REPEAT_PLAYLIST
}
