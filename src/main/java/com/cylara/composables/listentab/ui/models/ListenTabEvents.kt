/*
 * Defines listen-tab events: data classes carry a stream, guide id or playing flag, while
 * singleton objects signal fetch and playback commands.
 */
package com.cylara.composables.listentab.ui.models

interface ListenTabEvents {
    data class LoadStream(val streamToLoad: Stream) : ListenTabEvents
    data class LoadStreamBy(val guideId: String) : ListenTabEvents
    data class AttachStream(val guideId: String, val playing: Boolean) : ListenTabEvents
    /**
     * TrackingType defaults to NONE when it is omitted.
     */
    data class StartFetchingData(val trackingType: TrackingType = TrackingType.NONE) : ListenTabEvents
    object StopFetchingData : ListenTabEvents
    object FetchData : ListenTabEvents
    object PauseStream : ListenTabEvents
    object StopStream : ListenTabEvents
}
