/*
 * Reports playback to Comscore through one StreamingAnalytics object that all the methods share. A
 * video clip gets labelled metadata, and then each player event becomes one notify call. An audio
 * stream opens a fresh session on each Play, while Pause and Stop act on whatever session is
 * current.
 */
package com.cylara.analytics

import android.app.Application
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingAnalytics
import de.greenrobot.event.EventBus

/**
 * Comscore streaming measurement: one playback session for the clip or audio stream in play.
 */
class ComscoreComponent(private val application: Application, private val bus: EventBus) {
    enum class VideoStreamEventType { PLAY, PAUSE, END, BUFFER_START, BUFFER_STOP, SEEK_START }

    sealed class AudioStreamEvent(val metadata: Map<String, String>?) {
        class Play(metadata: Map<String, String>?, val progress: Long) : AudioStreamEvent(metadata)
        class Pause(metadata: Map<String, String>?) : AudioStreamEvent(metadata)
        class Stop(metadata: Map<String, String>?) : AudioStreamEvent(metadata)
    }

    private var userConsent: Boolean? = null
    /**
     * Built on the first call that touches it, so the SDK object does not exist until some
     * playback is tracked.
     */
    private val streaming: StreamingAnalytics by lazy { StreamingAnalytics() }

    fun updateUserConsent(optedIn: Boolean) {
        userConsent = optedIn
    }

    fun trackStreamingAnalyticsPlaylist() {
        streaming.createPlaybackSession()
    }

    fun trackStreamingAnalyticsClip(mapping: Map<String, String>, mediaType: String, length: String? = null, adTagUrl: String? = null) {
        // Copies the caller's labels so the map passed in is left unchanged. The added labels
        // replace equal keys, and length and ad tag are added only when they are non-null.
        val labels = HashMap(mapping).apply {
            put("ns_st_ty", mediaType)
            length?.let { put("ns_st_cl", it) }
            adTagUrl?.let { put("ns_st_amt", it) }
        }
        streaming.setMetadata(ContentMetadata.Builder().customLabels(labels).build())
    }

    fun trackStreamingAnalyticsEvent(event: VideoStreamEventType, position: Long) {
        when (event) {
            VideoStreamEventType.PLAY -> {
                // The start position goes in before notifyPlay so the play is counted from that
                // position.
                streaming.startFromPosition(position)
                streaming.notifyPlay()
            }
            VideoStreamEventType.PAUSE -> streaming.notifyPause()
            VideoStreamEventType.END -> streaming.notifyEnd()
            VideoStreamEventType.BUFFER_START -> streaming.notifyBufferStart()
            VideoStreamEventType.BUFFER_STOP -> streaming.notifyBufferStop()
            VideoStreamEventType.SEEK_START -> streaming.notifySeekStart()
        }
    }

    fun trackStreamingAnalyticsEvent(event: AudioStreamEvent) {
        when (event) {
            is AudioStreamEvent.Play -> {
                // Every Play starts a new session, so a resumed stream counts as a new session
                // from its progress. When metadata is null, that session gets no metadata.
                streaming.createPlaybackSession()
                event.metadata?.let {
                    streaming.setMetadata(ContentMetadata.Builder().customLabels(it).classifyAsAudioStream(true).build())
                }
                streaming.startFromPosition(event.progress)
                streaming.notifyPlay()
            }
            is AudioStreamEvent.Pause -> streaming.notifyPause()
            is AudioStreamEvent.Stop -> streaming.notifyEnd()
        }
    }
}
