package com.sky.core.player.sdk.addon.conviva

import com.sky.core.player.addon.common.internal.data.CommonPlayerState

/**
 * Buffering that follows an audio track change is reported to Conviva as a seek at the current
 * position, so it does not count as a stall; the seek ends when playback resumes.
 */
internal class AudioTrackChangeInducedBufferingWorkaround(private val convivaAnalytics: ConvivaAnalyticsWrapper) {
    var currentPositionMs: Long = 0
    private var audioTrackChanging = false
    private var seekReported = false

    fun onNativePlayerWillSetAudioTrack() {
        audioTrackChanging = true
    }

    fun onDispatchState(state: CommonPlayerState) {
        when {
            state == CommonPlayerState.BUFFERING && audioTrackChanging && !seekReported -> {
                seekReported = true
                convivaAnalytics.reportSeekStarted(currentPositionMs)
            }
            state == CommonPlayerState.PLAYING && audioTrackChanging -> {
                if (seekReported) convivaAnalytics.reportSeekEnded(currentPositionMs)
                audioTrackChanging = false
                seekReported = false
            }
        }
    }
}
