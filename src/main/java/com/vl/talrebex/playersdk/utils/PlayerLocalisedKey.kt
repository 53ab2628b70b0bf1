/*
 * Holds string constants under player-related names. The values mix spaced phrases such as "Slow
 * Mo" with joined words such as "AudioLanguage", and some differ from their constant name, so
 * match against the exact value. Being const val, each value is inlined wherever it is used, so
 * editing one reaches only code rebuilt afterwards.
 */
package com.vl.talrebex.playersdk.utils

object PlayerLocalisedKey {
    const val SLOW_MO: String="Slow Mo"
    const val VOLUME_ON: String="Volume On"
    const val VOLUME_OFF: String="Volume Off"
    const val UN_LOCK_SCREEN: String="UnLockScreen"
    const val LOCK_SCREEN: String="LockScreen"
    const val AUDIO_LANGUAGE: String="AudioLanguage"
    const val CLOSED_CAPTION_OFF_MENU: String="ClosedCaptionOffMenu"
    const val CLOSED_CAPTION_ON_MENU: String="ClosedCaptionOnMenu"
    const val CLOSED_CAPTION_OFF_MESSAGE: String="ClosedCaptionOffMessage"
    const val CLOSED_CAPTION: String="ClosedCaptions"

    const val SUBTITLE_SELECTION_TITLE: String="SubtitlesSectionTitle"
    const val SETTING_SELECTION_TITLE: String="SettingSectionTitle"
    const val VIDEO_QUALITY_SELECTION_TITLE: String="VideoQualitySectionTitle"
    const val AUTO_HLS_RESOLUTION: String="AutoHlsResolution"
    const val AUDIO_TRACKER_SELECTION_TITLE: String="AudioTrackSectionTitle"
    const val SSE_EVENT_ENDED_TITLE: String="SseEventEndedTitle"
    const val SSE_COUNTDOWN_TITLE: String="SseCountDownTitle"
    const val SSE_EVENT_ENDED_MESSAGE: String="SseEventEndedMessage"
    const val CAST_LOADING_MESSAGE: String="CastLoadingMessage"

}
