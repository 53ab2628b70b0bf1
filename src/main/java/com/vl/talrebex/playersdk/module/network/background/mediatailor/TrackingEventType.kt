package com.vl.talrebex.playersdk.module.network.background.mediatailor

/**
 * MediaTailor tracking event types; type is the eventType text of the tracking events in the
 * tracking response.
 */
enum class TrackingEventType(val type: String) {
    Impression("impression"),
    Start("start"),
    FirstQuartile("firstQuartile"),
    MidPoint("midpoint"),
    ThirdQuartile("thirdQuartile"),
    Complete("complete"),
    BreakStart("breakStart"),
    BreakEnd("breakEnd"),
    Mute("mute"),
    UnMute("unmute"),
    Pause("pause"),
    Resume("resume"),
    FullScreen("fullscreen"),
    ExitFullScreen("exitFullscreen"),
    OMBufferingStart("bufferStart"),
    OMBufferingEnd("bufferFinish"),
}
